/*
 * Puts one or more icons, fetched by URL, in front of a TextView's title as centered image spans.
 * The companion entry point makes a new instance per call. That instance first shows the plain
 * title, then starts one Glide bitmap load per icon URL. Each finished load scales its bitmap,
 * places a span over the next leading space of a shared SpannableStringBuilder and increments the
 * instance's count. When count reaches the expected icon total, the builder replaces the
 * TextView's text.
 */
package com.lorvevan.basemodule.utils

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lorvevan.basemodule.log.log

class TextViewIcon {

    companion object {

        const val TAG = "TextViewIconManager"

        fun startLoadIcon(
            tv: TextView?,
            title: String?,
            iconUrl: String? = null,
            iconSize: Int = getDp(16),
            urlLists: MutableList<String>? = null
        ) {
            // A fresh instance per call keeps count from being shared between TextViews or between
            // calls.
            val manager = TextViewIcon()
            manager.initTextViewIcon(tv, title, iconUrl, iconSize, urlLists)
        }


    }

    private fun initTextViewIcon(
        tv: TextView?,
        title: String?,
        iconUrl: String? = null,
        iconSize: Int,
        urlLists: MutableList<String>? = null
    ) {
        // The plain title is shown at once and stays in place if the icon loads never complete.
        tv?.text = title
        if (tv == null || title == null) return

        if (hasValue(iconUrl)) {
            val text = " $title"
            val ssb = SpannableStringBuilder(SpannableString(text))
            initTextViewIcon(tv, iconUrl!!, iconSize, ssb)
        } else if (hasValue(urlLists)) {
            // One leading space per icon, plus one extra before the title
            val stringBuffer = StringBuffer()
            // For n URLs this builds n+1 spaces; three URLs give four. Spans cover the first n
            // spaces, and the last space separates the icons from the title.
            for ((index, _) in urlLists!!.withIndex()) {
                stringBuffer.append(" ")
                if (index == (urlLists.size - 1)) {
                    stringBuffer.append(" ")
                }
            }
            val ssb = SpannableStringBuilder(SpannableString("$stringBuffer$title"))
            for (item in urlLists) {
                // All loads share one builder and the same listSize. Icons are placed in the order
                // their loads finish, not in list order.
                initTextViewIcon(tv, item, iconSize, ssb, urlLists.size)
            }
        }
    }

    /**
     * 加载后的图标数量
     */
    private var count = 0

    private fun initTextViewIcon(
        tv: TextView?,
        iconUrl: String,
        iconSize: Int,
        ssb: SpannableStringBuilder,
        listSize: Int? = 1
    ) {
        if (tv == null) return

        val context = tv.context ?: return
        Glide.with(context)
            .asBitmap()
            .load(iconUrl)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    log(TAG, "下载的icon: ${resource.hashCode()}，当前类：${this@TextViewIcon.hashCode()}")
                    // Runs only when a load succeeds. A failed load leaves count below listSize,
                    // so the spanned text is never applied.
                    loadLocalBitmap(resource, tv, iconSize, ssb, listSize)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    private fun loadLocalBitmap(
        resource: Bitmap,
        tv: TextView,
        iconSize: Int,
        ssb: SpannableStringBuilder,
        listSize: Int? = 1
    ) {
        log(TAG, "resource 宽: ${resource.width}, 高: ${resource.height}")
        log(TAG, "控件高: $iconSize")
        // The icon height is 80% of iconSize, truncated, so 16 gives 12. A 40x20 bitmap then gets
        // width 24, which keeps its aspect ratio.
        val iconHeight = (iconSize * 0.8).toInt()
        val iconWidth = (resource.width * iconHeight) / resource.height
        log(TAG, "计算后的宽: $iconWidth, 高: $iconHeight")
        val drawable: Drawable = BitmapDrawable(tv.context.resources, resource)
        // Every icon after the first gets a left bound of 10, while the right bound stays the
        // same.
        drawable.setBounds(
            if (count == 0) 0 else 10,
            0,
            if (iconWidth > 0) iconWidth else 0,
            if (iconHeight > 0) iconHeight else 0
        )
        val imgSpan = CenterImageSpan(drawable)
        // count is the index of the leading space that this icon covers.
        ssb.setSpan(imgSpan, count, count + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        count++
        if (listSize != null && count == listSize) {
            // The TextView gets the spanned text only once, after the last expected icon is
            // placed.
            tv.text = ssb
        }
    }

    /**
     * Works through this instance's count, so each call needs a new instance.
     */
    fun initTextViewIcon(tv: TextView, title: String?, iconSize: Int) {
        val urlLists: MutableList<String> = ArrayList()
        urlLists.add("https://static.example/goods/icon/best-selected3x.png")
        urlLists.add("https://cdn.example/icon/sample-icon")
        urlLists.add("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=3778456200,3076998411&fm=23&gp=0.jpg")
        initTextViewIcon(tv, title, "", iconSize, urlLists)
    }
}
