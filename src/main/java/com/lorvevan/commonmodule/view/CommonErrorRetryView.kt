/*
 * Shows an error panel: the inflated layout supplies an image, a message and a retry button, and
 * three setters change them later. Both a button tap and the static companion helper run the
 * onRetryClick callback, so callers set that field rather than the button's listener.
 */
package com.lorvevan.commonmodule.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.lorvevan.basemodule.utils.dp
import com.lorvevan.basemodule.utils.setViewForeDrawable
import com.lorvevan.commonmodule.R

class CommonErrorRetryView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) :
    FrameLayout(context, attr) {

    /**
     * While null, taps do nothing.
     */
    var onRetryClick: (() -> Unit)? = null

    private val errorImage: ImageView
    private val errorText: TextView
    private val retryButton: TextView

    init {
        // Attaching to this frame first lets the findViewById calls below find the views.
        LayoutInflater.from(context).inflate(R.layout.view_common_error_retry, this, true)
        errorImage = findViewById(R.id.ivError)
        errorText = findViewById(R.id.tvErrorText)
        retryButton = findViewById(R.id.tvRetry)

        // Rounded outline around the retry button
        retryButton.setViewForeDrawable(
            strokeColor = ContextCompat.getColor(context, R.color.common_color_DAE1EA),
            strokeWidth = 1.dp,
            radius = 20.dp
        )

        retryButton.setOnClickListener {
            // Read at click time, so a callback set after construction still runs.
            onRetryClick?.invoke()
        }
    }

    fun setErrorImage(@DrawableRes drawRes: Int) {
        errorImage.setImageResource(drawRes)
    }

    fun setErrorText(text: String) {
        errorText.text = text
    }

    fun setRetryButtonText(text: String) {
        retryButton.text = text
    }

    companion object {
        /**
         * The retry button's click body, reachable from Java as a static.
         */
        @JvmStatic
        fun onRetryClick(view: CommonErrorRetryView, v: View) {
            // Same path as the button listener; a null callback makes this a no-op.
            view.onRetryClick?.invoke()
        }
    }

}
