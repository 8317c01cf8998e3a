/*
 * A Glide BitmapTransformation that paints the source bitmap through a rounded-rectangle path so
 * that only one side's corners are rounded and a margin strip is left empty. The transform step
 * builds the path from the CornerType. The cache key, equals and hashCode all use radius, margin
 * and type, so Glide treats two instances with the same three values as the same transformation.
 */
package com.lorvevan.basemodule.glide

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Rounds the corners of one side only (TOP, LEFT or RIGHT) with radius px; the image is drawn
 * inset by margin px. Applied after the scale transform in ImageLoader's MultiTransformation.
 */
class ScaleTypeCornersTransformation(
    private val radius: Int,
    private val margin: Int,
    private val type: CornerType = CornerType.TOP
) : BitmapTransformation() {

    enum class CornerType {
        TOP, LEFT, RIGHT
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // The result keeps the input size and ignores outWidth and outHeight; a null config falls
        // back to ARGB_8888.
        val result = pool.get(width, height, toTransform.config ?: Bitmap.Config.ARGB_8888)
        // Keeps the cut corners and margin transparent rather than opaque.
        result.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // CLAMP with no matrix paints each source pixel at its own position, so the path only
            // masks the image and does not scale it.
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val r = radius.toFloat()
        // Order of the radii: top-left, top-right, bottom-right, bottom-left (x and y each).
        val radii = when (type) {
            CornerType.TOP -> floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
            CornerType.LEFT -> floatArrayOf(r, r, 0f, 0f, 0f, 0f, r, r)
            CornerType.RIGHT -> floatArrayOf(0f, 0f, r, r, r, r, 0f, 0f)
        }
        // For example, a 200x100 bitmap with margin 4 gives the rect (4, 4, 196, 96).
        val rect = RectF(margin.toFloat(), margin.toFloat(), (width - margin).toFloat(), (height - margin).toFloat())
        val path = Path().apply { addRoundRect(rect, radii, Path.Direction.CW) }
        Canvas(result).apply {
            drawPath(path, paint)
            // Detaches the canvas from result before result is handed back to Glide.
            setBitmap(null)
        }
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Radius, margin and type all go into the key, so each combination is cached separately;
        // this must stay in line with equals.
        messageDigest.update("$ID$radius$margin$type".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is ScaleTypeCornersTransformation && other.radius == radius && other.margin == margin && other.type == type

    /**
     * Uses the same fields as equals; for example, radius 8, margin 0 and TOP give ID.hashCode() +
     * 80000.
     */
    override fun hashCode(): Int = ID.hashCode() + radius * 10000 + margin * 100 + type.ordinal * 10

    override fun toString(): String = "ScaleTypeCornersTransformation(radius=$radius, margin=$margin, type=$type)"

    companion object {
        private const val ID = "com.lorvevan.basemodule.glide.ScaleTypeCornersTransformation."
    }
}
