/*
 * Wraps Glide to load images into views, prefetch files into the disk cache, or hand decoded
 * bitmaps to callbacks. display turns its optional flags into one RequestOptions: a scale
 * transform, at most one corner or circle shape, caching rules and placeholders. It then loads the
 * first non-null of drawable, resource id and url. The other methods skip this option building and
 * report results through lambdas, returning silently when their Context is null.
 */
package com.lorvevan.basemodule.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.lorvevan.basemodule.log.logI
import com.lorvevan.basemodule.utils.width as screenWidth
import java.io.File
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.transition.Transition

/**
 * Holds no state besides the log tag, so its methods can be called in any order.
 */
object ImageLoader {

    private const val TAG = "ImageLoader"

    /**
     * @param useRoundCornerScaleTransformation 缩放方式：3、7 与其他取值对应不同的缩放处理；非空时即使不设圆角也会应用缩放
     */
    fun display(
        imageView: ImageView?,
        url: String? = null,
        cornersRadius: Int? = null,
        topRadius: Int? = null,
        leftRadius: Int? = null,
        rightRadius: Int? = null,
        isCircle: Boolean? = false,
        placeHolder: Int? = null,
        skipMemoryCache: Boolean? = false,
        drawable: Drawable? = null,
        useRoundCornerScaleTransformation: Int? = null,
        ratio: Float? = null,
        expectedWidth: Int? = null,
        isPlaceHolder: Boolean = true,
        placeholder: Drawable? = null,
        imgResPath: Int? = null
    ) {
        // A null view ends the call before any layout change or request is made.
        val iv = imageView ?: return
        // With a ratio, the view's layout size is rewritten before loading: width is expectedWidth
        // or the screen width, and height is width times ratio, truncated. For example, 1080 and
        // 0.75 give 810.
        ratio?.let {
            iv.layoutParams = iv.layoutParams.apply {
                width = expectedWidth ?: screenWidth
                height = (width * it).toInt()
            }
        }
        var requestOption: RequestOptions? = null
        // Codes 3 and 7 pick FitCenter and CenterInside; any other value, null included, falls
        // back to CenterCrop.
        val scaleTransform = when (useRoundCornerScaleTransformation) {
            3 -> {
                FitCenter()
            }
            7 -> {
                CenterInside()
            }
            else -> {
                CenterCrop()
            }
        }
        // The first matching branch wins, in the order circle, top, left, right, then
        // cornersRadius, so only one shape is applied. The circle branch drops scaleTransform.
        // With no shape but a scale code, the scale is applied alone; with neither, no
        // transformation is set.
        val transformation = when {
            isCircle == true -> {
                CircleCrop()
            }
            topRadius != null -> {
                MultiTransformation(
                    scaleTransform,
                    ScaleTypeCornersTransformation(
                        topRadius,
                        0,
                        type = ScaleTypeCornersTransformation.CornerType.TOP
                    )
                )
            }
            leftRadius != null -> {
                MultiTransformation(
                    scaleTransform, ScaleTypeCornersTransformation(
                        leftRadius,
                        0,
                        type = ScaleTypeCornersTransformation.CornerType.LEFT
                    )
                )
            }
            rightRadius != null -> {
                MultiTransformation(
                    scaleTransform, ScaleTypeCornersTransformation(
                        rightRadius,
                        0,
                        type = ScaleTypeCornersTransformation.CornerType.RIGHT
                    )
                )
            }
            cornersRadius != null -> MultiTransformation(scaleTransform, RoundedCorners(cornersRadius))
            useRoundCornerScaleTransformation != null -> MultiTransformation(scaleTransform)
            else -> null
        }
        // bitmapTransform builds options carrying the chosen transformation; without one, default
        // options are used.
        if (transformation != null) {
            requestOption = RequestOptions.bitmapTransform(transformation)
        } else {
            requestOption = RequestOptions()
        }

        // A null flag counts as false.
        val skip: Boolean = skipMemoryCache ?: false//跳过缓存
        // Skipping the memory cache switches the disk cache to ALL, which keeps both source data
        // and transformed results; otherwise only source data (DATA) is written.
        val diskCacheStrategy = if (skipMemoryCache == true) {
            DiskCacheStrategy.ALL
        } else {
            DiskCacheStrategy.DATA
        }

        requestOption =
            requestOption
                .skipMemoryCache(skip)
                .diskCacheStrategy(diskCacheStrategy)
        // Glide has no source encoder for a Drawable model, so it can't go to the data cache
        if (drawable != null) requestOption = requestOption.diskCacheStrategy(DiskCacheStrategy.NONE)

        // The resource id wins over the Drawable placeholder, and the chosen image serves as
        // placeholder, as fallback for a null model and as error image. Passing isPlaceHolder as
        // false turns off all three.
        if (isPlaceHolder && placeHolder != null) {
            requestOption = requestOption.placeholder(
                placeHolder
            ).fallback(placeHolder).error(placeHolder)
        } else if (isPlaceHolder && placeholder != null) {
            requestOption = requestOption.placeholder(placeholder).fallback(placeholder).error(placeholder)
        }

        // A non-null drawable takes priority over a drawable resource, which takes priority over url.
        Glide.with(iv.context)
            .load(drawable ?: imgResPath ?: url)
            .apply(requestOption)
            .into(iv)
    }

    /**
     * Fetches url into Glide's disk cache without decoding it. action gets the cached File on
     * success or null on failure; with a null context it is never called.
     */
    fun downloadImage2Cache(context: Context?, url: String, action: ((File?) -> Unit)? = null) {
        context ?: return
        Glide.with(context)
            .downloadOnly()
            .load(url)
            .addListener(object : RequestListener<File> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<File>?,
                    isFirstResource: Boolean
                ): Boolean {
                    logI(TAG, "download image url failed")
                    action?.invoke(null)
                    // Returning false lets Glide continue its normal failure handling after the
                    // callback.
                    return false
                }

                override fun onResourceReady(
                    resource: File?,
                    model: Any?,
                    target: Target<File>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    logI(TAG, "download image url success, path: ${resource?.absolutePath}")
                    action?.invoke(resource)
                    return false
                }
            })
            .preload()
    }

    /**
     * Decodes url as a Bitmap through a target bound to iv. callback gets the bitmap and true on
     * success, or null and false on failure. The bitmap is not set on iv here, so showing it is
     * the callback's job.
     */
    fun downloadImageWithCallback(
        context: Context?,
        iv: ImageView,
        url: String?,
        callback: ((Bitmap?, Boolean) -> Unit)? = null
    ) {
        context ?: return
        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(object : CustomViewTarget<ImageView, Bitmap>(iv) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    callback?.invoke(resource, true)
                }

                // Nothing is held here to release when Glide clears the view's request.
                override fun onResourceCleared(placeholder: Drawable?) {
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    callback?.invoke(null, false)
                }
            })
    }

    /**
     * Delivers the decoded bitmap to action. There is no failure hook, so on a failed load action
     * is simply never called.
     */
    fun loadBitmap(context: Context?, url: String?, action: (Bitmap) -> Unit) {
        context ?: return
        Glide.with(context).asBitmap()
            .load(url)
            .into(object :
                CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    action.invoke(resource)
                }

            })
    }
}
