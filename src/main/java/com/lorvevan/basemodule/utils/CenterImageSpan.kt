/*
 * Draws an image span centered on the text line rather than sitting on the baseline, and logs draw
 * errors instead of propagating them.
 */
package com.lorvevan.basemodule.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import com.lorvevan.basemodule.log.log

class CenterImageSpan : ImageSpan {

    constructor(drawable: Drawable) : super(drawable)

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
        top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val fm = paint.fontMetricsInt
        // Vertical center of the text line, relative to the baseline y
        val transY = (y + fm.descent + y + fm.ascent) / 2

        val b = drawable
        // The translate is undone by restore, and the try/catch lets restore run even after a
        // caught draw error.
        canvas.save()
        // Shifts up by half the bounds bottom; e.g. y=40, ascent=-30, descent=8 gives transY=29,
        // so a bottom of 20 draws from 19.
        canvas.translate(x, (transY - b.bounds.bottom / 2).toFloat())

        try {
            b.draw(canvas)
        } catch (e: Exception) {
            log(TextViewIcon.TAG, "Exception e = $e")
        } catch (e: OutOfMemoryError) {
            log(TextViewIcon.TAG, "Exception e - OOM = $e")
        }

        canvas.restore()
    }
}
