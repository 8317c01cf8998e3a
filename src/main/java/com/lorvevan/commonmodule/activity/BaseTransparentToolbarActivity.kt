/*
 * Builds a transparent-status-bar activity whose content comes from a ViewBinding or, failing
 * that, from inflating layoutId. With the default toolbar, the content is wrapped in a
 * RelativeLayout under an inflated toolbar. A subclass can instead name a toolbar id inside its
 * own layout, or turn the toolbar off. The toolbar's background colour then picks the back icon
 * and the status bar style. Subclasses steer all of this by overriding the open hooks, which
 * onCreate reads.
 */
package com.lorvevan.commonmodule.activity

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
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.lorvevan.basemodule.utils.isDarkStyle
import com.lorvevan.basemodule.utils.setViewForeDrawable
import com.lorvevan.commonmodule.R
import com.lorvevan.commonmodule.helper.initTransparentStatusBar
import com.lorvevan.commonmodule.helper.setTitleBar

abstract class BaseTransparentToolbarActivity : FragmentActivity() {
    /**
     * These toolbar child views are filled only on the default toolbar path; with a custom toolbar
     * id or no toolbar they stay null.
     */
    open var mToolbarTitleView: TextView? = null
    open var mToolbarMenuImageView: ImageView? = null
    open var mToolbarMenuTextView: TextView? = null
    open var mToolbarBottomLine: View? = null
    open var mToolbarBackView: ImageView? = null

    /**
     * Only assigned when a toolbar exists, so any read with isSetToolbar() false and no custom id
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var mToolbar: Toolbar
    private lateinit var mToolbarBackImageView: ImageView

    // 扩展点：设置点击and 加载布局
    abstract val layoutId: Int
    open fun isSetToolbar() = true
    /**
     * -1 means use the bundled layout_toolbar; any other value is looked up as a view id inside
     * the content layout.
     */
    open fun setToolbarLayoutId(): Int = -1
    open fun setToolbarContent(toolbar: Toolbar){ }
    var _binding: ViewBinding? = null
    /**
     * A non-null binding wins over layoutId, which is then never inflated.
     */
    open fun makeBinding(): ViewBinding? =null

    companion object {
        /**
         * The shared toolbar's back click body, reachable from Java as a static.
         */
        @JvmStatic
        fun onToolbarBackClick(activity: BaseTransparentToolbarActivity, v: View) {
            activity.finish()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = makeBinding()
        // The binding's root or the inflated layoutId becomes the content, placed below the
        // toolbar or set directly.
        val rootView: View = if (_binding != null){
            _binding!!.root
        } else {
            LayoutInflater.from(this).inflate(layoutId, null) as ViewGroup
        }
        if (setToolbarLayoutId() == -1){
            if (isSetToolbar()){
                val rootParentView = RelativeLayout(this)
                mToolbar = LayoutInflater.from(this).inflate(R.layout.layout_toolbar, rootParentView, false) as Toolbar
                mToolbarBackImageView = mToolbar.findViewById(R.id.toolbarBack)

                mToolbarBackImageView.setOnClickListener { finish() }
                mToolbarBackView = mToolbar.findViewById(R.id.toolbarBack)

                mToolbarTitleView = mToolbar.findViewById(R.id.toolbarTitle)
                mToolbarMenuImageView = mToolbar.findViewById(R.id.toolbarMenuIv)
                mToolbarMenuTextView = mToolbar.findViewById(R.id.toolbarMenuTv)


                mToolbarBottomLine = mToolbar.findViewById(R.id.toolBarBottomLine)

                // Runs before the toolbar is attached, and only on the default path; a custom
                // toolbar id skips this hook.
                setToolbarContent(mToolbar)

                val toolbarParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                rootParentView.addView(mToolbar, toolbarParams)

                val contentParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // Keeps the content from sitting under the toolbar by anchoring it to the
                // toolbar's id.
                contentParams.addRule(RelativeLayout.BELOW, mToolbar.id)
                rootParentView.addView(rootView, contentParams)
                setContentView(rootParentView)
            } else {
                setContentView(rootView)
            }
        } else {
            mToolbar = rootView.findViewById(setToolbarLayoutId())
            setContentView(rootView)
        }

        // isSetToolbar() is called again here, so it must return the same value as in the earlier
        // branch, or mToolbar may be read uninitialised.
        if (isSetToolbar()){
            // A non-solid background such as a gradient or image falls back to white for the
            // dark-style check.
            val toolbarBgColor = (mToolbar.background as? ColorDrawable)?.color ?: Color.WHITE
            val isBlackBg = isDarkStyle(toolbarBgColor)

            // mToolbarBackImageView is only initialised on the default path, so a custom toolbar
            // gets no icon tint or foreground.
            if (setToolbarLayoutId() == -1){
                mToolbarBackImageView.setImageResource(if (isBlackBg) R.drawable.back_gray else R.drawable.back_white)
                mToolbarBackImageView.setViewForeDrawable(
                    borderColor = toolbarBgColor,
                    isRipple = false,
                    isPress = false,
                )
            }
            initTransparentStatusBar(isBlackBg)
            setTitleBar(mToolbar)
        } else {
            initTransparentStatusBar()
        }
    }
}
