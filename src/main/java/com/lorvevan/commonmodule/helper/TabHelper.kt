/*
 * Builds a bottom tab bar inside a LinearLayout from a list of TabList entries and keeps track of
 * which tab is selected. instance keeps only the tabs whose navUrl yields a fragment, stores them
 * in mTabData, and then initView creates one cell per tab, records its TextView and ImageView by
 * index, and sends each cell's click to setCurrentPosition. setCurrentPosition restyles the new
 * tab and the previous one, reports the change to the click listener, and counts clicks for the
 * double-click listener. All state lives in this singleton object, so only one bar is tracked at a
 * time; release drops the views and listeners it holds.
 */
package com.lorvevan.commonmodule.helper

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.lorvevan.basemodule.glide.ImageLoader
import com.lorvevan.basemodule.log.logI
import com.lorvevan.basemodule.utils.getDp
import com.lorvevan.basemodule.utils.getWidth
import com.lorvevan.basemodule.utils.parseStringColor
import com.lorvevan.commonmodule.R
import com.lorvevan.commonmodule.helper.entity.MyTabDrawable
import com.lorvevan.commonmodule.helper.entity.TabList
import com.lorvevan.commonmodule.listener.onBlockClickByTime
import com.lorvevan.commonmodule.router.ActivitySchema
import com.lorvevan.commonmodule.view.NotifyIndexView
import java.util.ArrayList
import java.util.HashMap

object TabHelper {
    private const val TAB_TEXT_VIEW_SIZE = 11f
    /**
     * Index of the selected tab in mTabData; it is only updated at the end of setCurrentPosition,
     * so listeners called earlier still see the old value.
     */
    private var mCurrentPosition = 0
    /**
     * Previously selected index, whose text and icon setCurrentPosition returns to the normal
     * style.
     */
    private var mLastPosition = 0
    /**
     * Receives the title view, the new position and the position before the change.
     */
    private var mTabViewOnClickListener: ((View?, Int?, Int?) -> Unit)? = null
    internal var mTabViewOnDoubleClickListener: ((View?, Int?) -> Unit)? = null
    private var mTabViewOnLongClickListener: ((View?, Int?) -> Unit)? = null
    /**
     * Asked before a tap switches tabs; returning false keeps the current tab, and when it is
     * unset the switch always happens.
     */
    internal var mTabViewOnPreClickListener: ((View?, Int?) -> Boolean)? = null
    /**
     * Keyed by index in mTabData; only tabs with non-empty text get an entry.
     */
    internal var mTabTextViewMap = HashMap<Int, TextView>()
    private var mTabImageViewMap = HashMap<Int, ImageView>()
    /**
     * One helper per built cell, created with (2, 1000L); setCurrentPosition feeds it every
     * selection to drive the double-click listener.
     */
    private val mClickTimesMap = HashMap<Int, ClickTimesHelper>()
    private val mRootViewBackColor by lazy { Color.parseColor("#FFFFFF") }
    private val mTextViewSelectedColor by lazy { Color.parseColor("#0145F0") }
    private val mTextViewNormalColor by lazy { Color.parseColor("#333333") }
    private val mTabHeight by lazy { getDp(50) }
    private val mSingleImageViewHeight by lazy { getDp(55) }
    private val mSingleImageViewContainerHeight by lazy { getDp(60) }
    private val mNormalImageViewHeight by lazy { getDp(24) }
    private val mTabViewMarginHeight by lazy { getDp(5) }
    private val mTabTextViewMarginImageView by lazy { getDp(1) }
    /**
     * Badge containers, badge views and schemas keyed by tab index; release clears the first two
     * maps but not the schema map.
     */
    private val mNotifyParentViewMap:MutableMap<Int,RelativeLayout> by lazy { mutableMapOf() }
    private val mNotifyChildrenViewMap:MutableMap<Int, NotifyIndexView> by lazy { mutableMapOf() }
    private val mNotifyChildrenSchemaMap:MutableMap<Int,String> by lazy { mutableMapOf() }
    /**
     * The filtered tab list; every index used by the maps and by setCurrentPosition is a position
     * in this list, not in the items passed to instance.
     */
    private var mTabData: ArrayList<TabList>? = null
    /**
     * Local icons keyed by index, filled only by setDefaultTabData; while it is empty, a tab
     * without both image URLs gets no ImageView.
     */
    private var myItemDrawables: HashMap<Int, MyTabDrawable> = HashMap()
    /**
     * 根据当前url确认 item index
     */
    fun findCurrentIndexForTabList(i:Int,schema:String?):Int{
        return if (schema != null){
            val element = mTabData?.find {
                schema.startsWith(it.navUrl ?: "")
            }
            mTabData?.indexOf(element)?.takeIf { it != -1 } ?: i
        }else{
            i
        }
    }

    fun instance(items: ArrayList<TabList>, view: LinearLayout): List<Pair<Fragment, Boolean>>? {
        // Starts a fresh list, so tabs from an earlier build never mix with the new ones.
        mTabData = arrayListOf()
        // The positions of an earlier build may lie past the new tabs: a build starts on tab 0.
        mCurrentPosition = 0
        mLastPosition = 0
        val fragmentList = arrayListOf<Pair<Fragment, Boolean>>()
        items.forEachIndexed { index, tabList ->
            val navUrl = tabList.navUrl
            // An item with a null navUrl, or with no fragment for it, is dropped entirely. The
            // fragment still receives the item's original index, which can differ from its index
            // in mTabData once something has been dropped.
            navUrl?.let {
                val fragment = ActivitySchema.getFragment(navUrl, index)
                logI("zzll", "instance fragment = $fragment")
                fragment?.let {
                    mTabData?.add(tabList)
                    // A null needLogin is treated as false.
                    fragmentList.add(fragment to (tabList.needLogin ?: false))
                }
            }
        }
        // Runs even when no tab survived; initView then only clears the layout.
        initView(view)
        // Callers get null rather than an empty list when no fragment was built.
        return if (fragmentList.isEmpty()) {
            null
        } else {
            fragmentList
        }
    }

    /**
     * 底部导航栏 默认数据
     */
    fun setDefaultTabData(context: Activity): ArrayList<TabList> {
        // Returns four fixed tabs. As a side effect it writes the local icons for indexes 0 to 3
        // into myItemDrawables, so it has to run before instance for those icons to appear.
        val tabs = arrayListOf<TabList>()
        val itemHome = TabList(
                "首页",
                null,
                null,
                "",
                "",
                "xyqb://home", false)
        // The drawable keys follow the order in which the tabs are added, so index 0 here belongs
        // to the first tab.
        myItemDrawables[0] = MyTabDrawable(
                imgDrawable = ContextCompat.getDrawable(context, R.drawable.tab_home_normal),
                imgActiveDrawable = ContextCompat.getDrawable(context, R.drawable.tab_home_focus)
        )

        tabs.add(itemHome)

        val itemShopCart = TabList(
                "购物",
                null,
                null,
                "",
                "",
                "https://shop.example/", true)
        myItemDrawables[1] = MyTabDrawable(
                imgDrawable = ContextCompat.getDrawable(context, R.drawable.tab_shopcart_normal),
                imgActiveDrawable = ContextCompat.getDrawable(context, R.drawable.tab_shopcart_focus)
        )
        tabs.add(itemShopCart)

        val itemOrder = TabList(
                "订单",
                null,
                null,
                "",
                "",
                "https://shop.example/orderList/", true)
        myItemDrawables[2] = MyTabDrawable(
                imgDrawable = ContextCompat.getDrawable(context, R.drawable.tab_order_normal),
                imgActiveDrawable = ContextCompat.getDrawable(context, R.drawable.tab_order_focus)
        )
        tabs.add(itemOrder)

        val itemMy = TabList(
                "我的",
                null,
                null,
                "",
                "",
                "xyqb://my", false)
        myItemDrawables[3] = MyTabDrawable(
                imgDrawable = ContextCompat.getDrawable(context, R.drawable.tab_mine_normal),
                imgActiveDrawable = ContextCompat.getDrawable(context, R.drawable.tab_mine_focus)
        )

        tabs.add(itemMy)

        return  tabs
    }

    private fun initView(layout: LinearLayout) {
        // Guard for the case where instance has not set mTabData yet.
        if (mTabData == null) return
        // Building again (new tab config) replaces the previous row instead of adding a second one
        layout.removeAllViews()
        // Dropping the old views keeps setCurrentPosition from restyling cells that are no longer
        // in the layout.
        mTabTextViewMap.clear()
        mTabImageViewMap.clear()
        mTabData?.forEachIndexed { index, tabList ->
            val rootView = RelativeLayout(layout.context)
            // A title view exists only for non-empty text.
            val bottomTitle: TextView? = if (tabList.text?.isNotEmpty() == true) {
                TextView(layout.context)
            } else {
                null
            }
            // An ImageView is made when both image URLs are non-empty, or otherwise whenever any
            // local drawable has been registered.
            val bottomImg: ImageView? = if (
                    tabList.imgUrl?.isNotEmpty() == true &&
                    tabList.imgUrlActive?.isNotEmpty() == true) {
                ImageView(layout.context)
            } else {
                if (myItemDrawables.isEmpty()) {
                    null
                } else {
                    ImageView(layout.context)
                }
            }

            // A tab with neither title nor image gets no cell, no click handling and no
            // ClickTimesHelper, so the layout can hold fewer cells than mTabData.
            if (bottomImg != null || bottomTitle != null) {
                val rootLine = View(layout.context)
                rootLine.id = View.generateViewId()
                rootLine.setBackgroundColor(mRootViewBackColor)
                // A 2-pixel strip pinned to the top of the cell, in the bar's background color.
                val rootParams = RelativeLayout.LayoutParams(MATCH_PARENT, 2)
                rootParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                rootView.addView(rootLine, rootParams)
                var singleImageView:RelativeLayout? = null
                var isCustomImage = false
                bottomImg?.let {
                    it.id = View.generateViewId()
                    // With a title, the icon is a 24dp square below the top strip and the title
                    // sits under it.
                    if (bottomTitle != null) {
                        val bottomImgParams =
                                RelativeLayout.LayoutParams(mNormalImageViewHeight, mNormalImageViewHeight)
                        bottomImgParams.addRule(RelativeLayout.BELOW, rootLine.id)
                        bottomImgParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                        bottomImgParams.setMargins(0, mTabViewMarginHeight, 0, 0)
                        rootView.addView(it, bottomImgParams)
                    } else {
                        // 只有图片时，图片放在单独的容器中直接加到底部栏
                        isCustomImage = true
                        singleImageView = RelativeLayout(layout.context)
                        val imgParams = RelativeLayout.LayoutParams(mSingleImageViewHeight, mSingleImageViewHeight)
                        imgParams.addRule(RelativeLayout.ALIGN_TOP)
                        imgParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                        imgParams.setMargins(0, 0, 0, mTabViewMarginHeight)
                        val bg = View(layout.context)
                        val bgParam = RelativeLayout.LayoutParams(MATCH_PARENT, mTabHeight)
                        // Each cell gets getWidth() divided by the tab count; for example, 1080
                        // divided by 4 gives 270 pixels.
                        bgParam.width = getWidth() / (mTabData?.size ?: 1)
                        bg.setBackgroundColor(mRootViewBackColor)
                        bgParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        singleImageView.addView(bg, bgParam)
                        it.scaleType = ImageView.ScaleType.FIT_CENTER
                        singleImageView.setBackgroundColor(Color.TRANSPARENT)
                        singleImageView.addView(it, imgParams)
                        val singleRootParam = RelativeLayout.LayoutParams(MATCH_PARENT, mSingleImageViewContainerHeight)
                        singleRootParam.width = getWidth() / (mTabData?.size ?: 1)
                        layout.addView(singleImageView,singleRootParam)
                    }
                    // A local drawable is used when imgUrl is empty and drawables exist; otherwise
                    // the URL is loaded, even when it is null.
                    val isNullUrl = mTabData?.get(index)?.imgUrl?.isEmpty() == true
                    if (isNullUrl && !myItemDrawables.isEmpty()) {
                        val imgDrawable = myItemDrawables.get(index)?.imgDrawable
                        // Passes the local drawable through the long ImageLoader.display overload
                        // instead of a URL.
                        ImageLoader.display(it,null,null,null,null,null,null
                                ,null,null,imgDrawable,null,null,null,false)
                    }else{
                        ImageLoader.display(it, tabList.imgUrl)
                    }
                    // Records the icon so setCurrentPosition can swap it between normal and active
                    // images.
                    mTabImageViewMap[index] = it
                }

                if (bottomTitle != null) {
                    val bottomTitleParams =
                            RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                    bottomTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                    // When there is an icon, the title is placed below it.
                    if (bottomImg != null) {
                        bottomTitleParams.addRule(RelativeLayout.BELOW, bottomImg.id)
                    }
                    bottomTitle.text = tabList.text
                    bottomTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TAB_TEXT_VIEW_SIZE)
                    // Starts in the unselected color; a missing or unparsable textColor falls back
                    // to the normal color.
                    bottomTitle.setTextColor(parseColorFromRemote(mTabData?.get(index)?.textColor))
                    bottomTitleParams.setMargins(0, mTabTextViewMarginImageView, 0, 0)
                    rootView.addView(bottomTitle, bottomTitleParams)
                    mTabTextViewMap[index] = bottomTitle
                }

                // A standard cell takes one equal share of the width at the 50dp tab height and
                // handles its own taps.
                if (!isCustomImage) {
                    val rootViewParams = RelativeLayout.LayoutParams(MATCH_PARENT, mTabHeight)
                    rootViewParams.width = getWidth() / (mTabData?.size ?: 1)
                    rootView.setPadding(0,0,0,mTabViewMarginHeight)
                    rootView.gravity = Gravity.CENTER
                    // The handler given to onBlockClickByTime with 300 asks the pre-click
                    // callback, which may receive a null title, before it selects the tab.
                    rootView.onBlockClickByTime({
                        if (mTabViewOnPreClickListener?.invoke(bottomTitle, index) ?: true) {
                            setCurrentPosition(index)
                        }
                    }, 300)
                    // Returning true consumes the long press so it does not also count as a click.
                    rootView.setOnLongClickListener {
                        mTabViewOnLongClickListener?.invoke(rootView, index)
                        true
                    }
                    rootView.setBackgroundColor(mRootViewBackColor)
                    layout.addView(rootView, rootViewParams)
                }else{
                    singleImageView?.onBlockClickByTime({
                        if (mTabViewOnPreClickListener?.invoke(bottomTitle, index) ?: true) {
                            setCurrentPosition(index)
                        }
                    }, 300)
                    singleImageView?.setOnLongClickListener {
                        mTabViewOnLongClickListener?.invoke(rootView, index)
                        true
                    }
                }

                // Created only for built cells, so a tab with no cell has no double-click
                // counting.
                mClickTimesMap[index] = ClickTimesHelper(2, 1000L)
            }
        }
        // Selects the first tab once all views are built so it starts in the active style; with no
        // tab built there is nothing to select.
        if (mTabData?.isNotEmpty() == true) setCurrentPosition(0)
    }

    private fun parseColorFromRemote(text: String?, isNormal: Boolean = true): Int {
        // Uses the parsed color when there is one; otherwise isNormal picks the normal color
        // (true) or the selected color (false).
        return text.parseStringColor()
                ?: if (isNormal) mTextViewNormalColor else mTextViewSelectedColor
    }

    private fun removeNotifyView(parentView:RelativeLayout,view:TextView){
        // Removes the first child equal to view and stops scanning.
        val count = parentView.childCount
        for (i in 0..count){
            val child = parentView.getChildAt(i)
            if (child == view){
                parentView.removeView(child)
                break
            }
        }
    }

    /**
     * @param index  bottom tab 所在位置
     */
    fun removeNotifyView(index:Int){
        val rootLayout = mNotifyParentViewMap[index]
        val numView = mNotifyChildrenViewMap[index]
        val schema = mNotifyChildrenSchemaMap[index]
    }

    fun setCurrentPosition(position: Int?) {
        // The previous position changes only when the tab really changes or position is null, so
        // tapping the selected tab again keeps the older mLastPosition.
        if (position == null || mCurrentPosition != position) {
            mLastPosition = mCurrentPosition
        }
        // Called before mCurrentPosition is updated, so its third argument is the tab being left;
        // a null position reads the title of tab 0.
        mTabViewOnClickListener?.invoke(mTabTextViewMap[position ?: 0], position, mCurrentPosition)
        // Both being 0 happens on the first selection after a build: tab 0 is switched to the
        // active style and there is no other tab to return to normal.
        if (position == 0 && mLastPosition == 0) {
            mTabTextViewMap[0]?.setTextColor(parseColorFromRemote(mTabData?.get(0)?.textActiveColor, false))
            mTabTextViewMap[0]?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            // When imgUrlActive is empty, the local active drawable is shown without checking
            // whether myItemDrawables holds any.
            val isNullUrl = mTabData?.get(0)?.imgUrlActive?.isEmpty() == true
            if (isNullUrl){
                val imgDrawable = myItemDrawables.get(0)?.imgActiveDrawable
                ImageLoader.display(mTabImageViewMap[0],null,null,null,null,null,null
                        ,null,null,imgDrawable,null,null,null,false)
            }else{
                ImageLoader.display(
                        mTabImageViewMap[0],
                        mTabData?.get(0)?.imgUrlActive
                )
            }
        } else {
            // Activates the new tab with textActiveColor, or the selected color as fallback, and
            // bold text, then returns the previous tab to textColor and normal weight.
            mTabTextViewMap[position ?: 0]?.setTextColor(parseColorFromRemote(mTabData?.get(position
                            ?: 0)?.textActiveColor,false))
            mTabTextViewMap[position ?: 0]?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            mTabTextViewMap[mLastPosition]?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            mTabTextViewMap[mLastPosition]?.setTextColor(parseColorFromRemote(mTabData?.get(mLastPosition)?.textColor))

            // Both icons are chosen from the new tab's URLs: if its imgUrl is empty, local
            // drawables are used only when imgUrlActive is empty too; otherwise URLs are loaded
            // for both tabs.
            val isNullUrl = mTabData?.get(position?:0)?.imgUrl?.isEmpty() == true
            val isNullUrlActive = mTabData?.get(position?:0)?.imgUrlActive?.isEmpty() == true
            if (isNullUrl){
                if (isNullUrlActive){
                    val imgActiveDrawable = myItemDrawables.get(position ?: 0)?.imgActiveDrawable
                    ImageLoader.display(
                            mTabImageViewMap[position ?: 0],
                            null,null,null,null,null,null
                            ,null,null,imgActiveDrawable,null,null,null,false
                    )
                    val imgDrawable = myItemDrawables.get(mLastPosition)?.imgDrawable
                    ImageLoader.display(
                            mTabImageViewMap[mLastPosition],
                            null,null,null,null,null,null
                            ,null,null,imgDrawable,null,null,null,false
                    )

                }else{
                    ImageLoader.display(
                            mTabImageViewMap[position ?: 0],
                            mTabData?.get(position ?: 0 )?.imgUrlActive
                    )
                    ImageLoader.display(
                            mTabImageViewMap[mLastPosition],
                            mTabData?.get(mLastPosition)?.imgUrl
                    )
                }
            }else {
                ImageLoader.display(
                        mTabImageViewMap[position ?: 0],
                        mTabData?.get(position ?: 0)?.imgUrlActive
                )
                ImageLoader.display(
                        mTabImageViewMap[mLastPosition],
                        mTabData?.get(mLastPosition)?.imgUrl
                )
            }
            // The pulse plays only on a real switch, not on a repeated tap. It shrinks the icon to
            // 66% around its center in 130ms and repeats once in reverse, ending at full size
            // after 260ms.
            if (mCurrentPosition != position) {
                val scaleAnim = ScaleAnimation(
                    1f, 0.66f, 1f, 0.66f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                )
                scaleAnim.duration = 130
                scaleAnim.repeatCount = 1
                scaleAnim.repeatMode = Animation.REVERSE
                mTabImageViewMap[position ?: 0]?.startAnimation(scaleAnim)
            }
        }
        // Every selection counts as a click for that index, including the automatic selection of
        // tab 0 at the end of initView. The double-click listener fires whenever the helper built
        // with (2, 1000L) runs its callback.
        mClickTimesMap[position ?: 0]?.onClickTimes({
            mTabViewOnDoubleClickListener?.invoke(mTabTextViewMap[position ?: 0], position)
        })
        // A null position is stored as 0.
        mCurrentPosition = position ?: 0
    }

    /**
     * Keeps only the latest listener; any earlier one is replaced.
     */
    fun setTabViewOnClickListener(listener: (View?, Int?, Int?) -> Unit) {
        mTabViewOnClickListener = listener
    }

    fun setTabViewOnDoubleClickListener(listener: (View?, Int?) -> Unit) {
        mTabViewOnDoubleClickListener = listener
    }

    fun setTabViewOnLongClickListener(listener: (View?, Int?) -> Unit) {
        mTabViewOnLongClickListener = listener
    }

    /**
     * The callback decides, for each tap, whether the tab switch goes ahead.
     */
    fun setTabViewOnPreClickListener(callBack: (View?, Int?) -> Boolean) {
        mTabViewOnPreClickListener = callBack
    }

    /**
     * Lets go of the host's tab views and listeners once the host is destroyed.
     */
    fun release() {
        // mTabData, myItemDrawables, mClickTimesMap, the schema map and both positions survive
        // this call; only views and listeners are dropped.
        mTabTextViewMap.clear()
        mTabImageViewMap.clear()
        mNotifyParentViewMap.clear()
        mNotifyChildrenViewMap.clear()
        mTabViewOnClickListener = null
        mTabViewOnDoubleClickListener = null
        mTabViewOnLongClickListener = null
        mTabViewOnPreClickListener = null
    }
}

/**
 * Shows num as the badge text, for example 3 becomes "3"; a null view makes the call do nothing.
 */
fun updateShoppingCartGoodsNumReal(num: Int?, notifyIndexView: NotifyIndexView?) {
    // Only a count above zero shows the badge; null, zero and negative counts all hide it.
    if (num != null && num > 0) {
        notifyIndexView?.visibility = View.VISIBLE
        notifyIndexView?.text = num.toString()
    } else {
        notifyIndexView?.visibility = View.GONE
    }
}
