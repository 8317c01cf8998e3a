/*
 * Works like the plain toolbar base, but takes its content from BaseViewFragment.onCreateView. It
 * then wraps that content with the shared toolbar, leaves it bare, or uses a toolbar found inside
 * it. It also exposes rlToolbarContainer and lets mIsDarkFont override the color-derived status
 * bar style. isImmersion can skip the status bar and title bar setup.
 */
package com.lorvevan.commonmodule.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.lorvevan.basemodule.utils.isDarkStyle
import com.lorvevan.basemodule.utils.setViewForeDrawable
import com.lorvevan.commonmodule.R
import com.lorvevan.commonmodule.helper.BackHandlerHelper
import com.lorvevan.commonmodule.helper.initTransparentStatusBar
import com.lorvevan.commonmodule.helper.setTitleBar

/**
 *  1. @property isSetToolbar() Boolean 是否设置工具栏
 *  2. @property setToolbarLayoutId() Int 设置自定义工具栏布局
 */
abstract class BaseTransparentToolbarFragment : BaseViewFragment() {

    /**
     * Null means the style comes from the toolbar background; a non-null value is passed to
     * initTransparentStatusBar in its place.
     */
    open val mIsDarkFont: Boolean? = null

    open var mToolbarView: Toolbar? = null
    open var mRelativeContainer: RelativeLayout? = null
    open var mToolbarBackView: ImageView? = null
    open var mToolbarTitleView: TextView? = null
    open var mToolbarMenuTextView: TextView? = null
    open var mToolbarMenuImageView: ImageView? = null
    open var mToolbarBottomLine: View? = null

    open fun setToolbarLayoutId() = -1

    open fun setToolbarContent(toolbar: Toolbar) = Unit

    open fun isSetToolbar() = true

    /**
     * Returning false skips initTransparentStatusBar and setTitleBar in setToolbarImageView, but
     * the back button on the shared toolbar is still wired.
     */
    open fun isImmersion() = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The non-null assertion throws if the parent returns no view.
        val view = super.onCreateView(inflater, container, savedInstanceState)!!

        return if (setToolbarLayoutId() == -1) {
            if (isSetToolbar()) {
                val viewGroup = RelativeLayout(context)
                val toolbar = LayoutInflater.from(context)
                        .inflate(R.layout.layout_toolbar, viewGroup, false) as Toolbar
                mToolbarView = toolbar
                mRelativeContainer = toolbar.findViewById(R.id.rlToolbarContainer)
                mToolbarBackView = toolbar.findViewById(R.id.toolbarBack)
                mToolbarTitleView = toolbar.findViewById(R.id.toolbarTitle)
                mToolbarMenuImageView = toolbar.findViewById(R.id.toolbarMenuIv)
                mToolbarMenuTextView = toolbar.findViewById(R.id.toolbarMenuTv)
                mToolbarBottomLine = toolbar.findViewById(R.id.toolBarBottomLine)

                // Called after the toolbar fields are found but before the back listener is set,
                // so a listener set here on toolbarBack is overwritten.
                setToolbarContent(toolbar)

                viewGroup.addView(toolbar, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                    addRule(RelativeLayout.BELOW, toolbar.id)
                }
                viewGroup.addView(view, layoutParams)

                setToolbarImageView(toolbar)

                viewGroup
            } else {
                // This path calls initTransparentStatusBar even when isImmersion is false, and
                // does not use mIsDarkFont.
                initTransparentStatusBar()
                view
            }
        } else {
            // The custom toolbar is not stored in mToolbarView or the other fields, which stay
            // null.
            val toolbar = view.findViewById<View>(setToolbarLayoutId()) as Toolbar
            setToolbarImageView(toolbar)
            view
        }
    }

    private fun setToolbarImageView(toolbar: Toolbar) {
        // A background that is missing or is not a ColorDrawable counts as white.
        val toolbarBackBgColor = (toolbar.background as? ColorDrawable)?.color ?: Color.WHITE
        val darkStyle = isDarkStyle(toolbarBackBgColor)

        if (setToolbarLayoutId() == -1) {
            val barBack = toolbar.findViewById<ImageView>(R.id.toolbarBack)
            barBack.setOnClickListener {
                if (!BackHandlerHelper.handleBackPressFragment(this)) {
                    activity?.finish()
                }
            }
            barBack.setImageResource(if (darkStyle) R.drawable.back_gray else R.drawable.back_white)
            barBack.setViewForeDrawable(bgColor = toolbarBackBgColor)
        }

        if (isImmersion()) {
            // With mIsDarkFont null and the white fallback, isDarkStyle(Color.WHITE) decides the
            // style; setting mIsDarkFont to false passes false whatever the color.
            initTransparentStatusBar(mIsDarkFont ?: darkStyle)

            setTitleBar(toolbar)
        }
    }

}
