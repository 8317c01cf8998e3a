/*
 * Builds a fragment's root view from layoutId and attaches a toolbar in one of three ways. It can
 * stack the shared layout_toolbar above the content in a RelativeLayout, use no toolbar and only
 * set up the transparent status bar, or use a toolbar already inside the content, found by
 * setToolbarLayoutId. On the shared path the toolbar views are found and stored in the mToolbar
 * fields before setToolbarContent runs. setToolbarImageView then wires the back button and status
 * bar from the toolbar's background color.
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

abstract class BaseToolBarFragment : BaseContextFragment() {

    /**
     * These fields are set only on the shared-toolbar path; they stay null when isSetToolbar is
     * false or a custom toolbar id is used.
     */
    open var mToolbarView: Toolbar? = null
    open var mToolbarBackView: ImageView? = null
    open var mToolbarTitleView: TextView? = null
    open var mToolbarMenuTextView: TextView? = null
    open var mToolbarMenuImageView: ImageView? = null
    open var mToolbarBottomLine: View? = null
    // Tips: mView 在 onDestroyView() 中要赋值空：mView = null
    open var mView: View? = null

    abstract val layoutId: Int

    /**
     * -1 means use the shared layout_toolbar; any other value must be the id of a Toolbar inside
     * the layout from layoutId, or the cast fails.
     */
    open fun setToolbarLayoutId() = -1

    open fun setToolbarContent(toolbar: Toolbar) = Unit

    open fun isSetToolbar() = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with the fragment's context rather than the supplied inflater, and not attached
        // to container.
        val childrenView = LayoutInflater.from(context).inflate(layoutId, container, false)

        return if (setToolbarLayoutId() == -1) {
            if (isSetToolbar()) {
                val viewGroup = RelativeLayout(context)
                val toolbar = LayoutInflater.from(context)
                        .inflate(R.layout.layout_toolbar, viewGroup, false) as Toolbar
                mToolbarView = toolbar
                mToolbarBackView = toolbar.findViewById(R.id.toolbarBack)
                mToolbarTitleView = toolbar.findViewById(R.id.toolbarTitle)
                mToolbarMenuImageView = toolbar.findViewById(R.id.toolbarMenuIv)
                mToolbarMenuTextView = toolbar.findViewById(R.id.toolbarMenuTv)
                mToolbarBottomLine = toolbar.findViewById(R.id.toolBarBottomLine)

                // Runs before setToolbarImageView, so a click listener or image set here on
                // toolbarBack is replaced afterwards.
                setToolbarContent(toolbar)

                viewGroup.addView(toolbar, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                    addRule(RelativeLayout.BELOW, toolbar.id)
                }
                viewGroup.addView(childrenView, layoutParams)

                setToolbarImageView(toolbar)

                viewGroup
            } else {
                // Without a toolbar, the status bar is set up with the helper's default arguments
                // and no back button is wired.
                initTransparentStatusBar()
                childrenView
            }
        } else {
            // The custom toolbar is found but not stored in mToolbarView or the other toolbar
            // fields.
            val toolbar = childrenView.findViewById<View>(setToolbarLayoutId()) as Toolbar
            setToolbarImageView(toolbar)
            childrenView
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mView = null
    }

    companion object {
        /**
         * The shared toolbar's back click body, reachable from Java as a static: a child fragment
         * consumes it first, otherwise the activity is finished.
         */
        @JvmStatic
        fun onToolbarBackClick(fragment: BaseToolBarFragment, v: View) {
            if (!BackHandlerHelper.handleBackPressFragment(fragment)) {
                fragment.activity?.finish()
            }
        }
    }

    private fun setToolbarImageView(toolbar: Toolbar) {
        // A background that is missing or is not a ColorDrawable counts as white when the style is
        // chosen.
        val darkStyle = isDarkStyle(((toolbar.background as? ColorDrawable)?.color) ?: Color.WHITE)

        // Only the shared toolbar gets the back listener and icon; a custom toolbar keeps its own,
        // but still gets the status bar and title bar setup below.
        if (setToolbarLayoutId() == -1) {
            val barBack = toolbar.findViewById<ImageView>(R.id.toolbarBack)
            barBack.setOnClickListener {
                if (!BackHandlerHelper.handleBackPressFragment(this)) {
                    activity?.finish()
                }
            }
            barBack.setImageResource(if (darkStyle) R.drawable.back_gray else R.drawable.back_white)
            val toolbarBackBgColor = (toolbar.background as? ColorDrawable)?.color ?: Color.WHITE
            barBack.setViewForeDrawable(bgColor = toolbarBackBgColor)
        }

        initTransparentStatusBar(darkStyle)

        setTitleBar(toolbar)
    }

}
