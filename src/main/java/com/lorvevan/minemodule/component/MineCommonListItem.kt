/*
 * Binds one row of the mine page list: a white container, an icon and a name, then routes a tap on
 * the name by the row's itemMode and needLogin flag. Rows with needLogin set hand their navigation
 * to LoginModuleServiceImplWrap.userLoginAction as a callback, so the route is built only inside
 * that callback; other rows navigate straight away. Each bind calls onBlockClick again with the
 * current item captured, so a recycled holder acts on the item it was last bound to.
 */
package com.lorvevan.minemodule.component

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.prohx.mall.wpr.R
import com.lorvevan.basemodule.glide.ImageLoader
import com.lorvevan.basemodule.utils.getDp
import com.lorvevan.basemodule.utils.setViewForeDrawable
import com.lorvevan.commonmodule.listener.onBlockClick
import com.lorvevan.commonmodule.recyclerview.DefaultItemViewDelegate
import com.lorvevan.commonmodule.recyclerview.DefaultViewHolder
import com.lorvevan.commonmodule.recyclerview.getTypeViewHolder
import com.lorvevan.commonmodule.router.ActivitySchema
import com.lorvevan.commonmodule.service.login.wrap.LoginModuleServiceImplWrap
import com.lorvevan.minemodule.data.MinePageListItemData

/**
 * The layout inflated in onCreateViewHolder must carry every id the ViewHolder looks up, because
 * the holder reads them all when it is built.
 */
class MineCommonListItem: DefaultItemViewDelegate<MinePageListItemData, MineCommonListItem.ViewHolder>() {

    class ViewHolder(view: View) : DefaultViewHolder<MinePageListItemData>(view) {

        /**
         * The views are found once per holder, not on each bind; an id absent from the layout
         * fails when a non-null property gets a null view.
         */
        val clCommonItemContainer: ConstraintLayout = view.findViewById(R.id.clCommonItemContainer)

        val ivLeftIcon: ImageView = view.findViewById(R.id.ivLeftIcon)

        val tvMainContent: TextView = view.findViewById(R.id.tvMainContent)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        return ViewHolder(getTypeViewHolder(parent, R.layout.mine_page_list_item))
    }

    @SuppressLint("SetTextI18n", "UseRequireInsteadOfGet")
    override fun onBindViewHolder(holder: ViewHolder, item: MinePageListItemData) {
        super.onBindViewHolder(holder, item)
        val context = holder.itemView.context
        // Only the bottom corners are rounded, and only when isRail is true; for example, a null
        // or false isRail gives 0f on both sides, so the row keeps square corners.
        holder.clCommonItemContainer.setViewForeDrawable(bgColor = context.getColor(R.color.white),
            bottomLeftRadius = if (item.isRail == true) getDp(8) else 0f,
            bottomRightRadius = if (item.isRail == true) getDp(8) else 0f)

        ImageLoader.display(holder.ivLeftIcon, imgResPath = item.iconRes)
        holder.tvMainContent.text = item.itemName

        holder.tvMainContent.onBlockClick {
            // A null needLogin is treated like false and falls through to the else branch.
            if (item.needLogin == true) {
                // Entries that require a logged-in user
                when(item.itemMode) {
                    0 -> {
                        // The personal recommendation settings route is opened from inside the
                        // login callback, not before it.
                        LoginModuleServiceImplWrap.userLoginAction(context) {
                            ARouter.getInstance().build("/mine/mine_personal_recommend_set")
                                .navigation()
                        }
                    }
                    3 -> {
                        LoginModuleServiceImplWrap.userLoginAction(context) {
                            ARouter.getInstance().build("/mine/mine_account_cancel")
                                .navigation()
                        }
                    }
                }
            } else {
                // Only modes 1 and 2 are handled here; any other mode, or a login-only mode
                // on a row without needLogin, makes the click do nothing.
                when(item.itemMode) {
                    1 -> {
                        ActivitySchema.startActivity(context, "")
                    }
                    2 -> {
                        ARouter.getInstance().build("/mine/mine_about_us").navigation()
                    }
                }
            }
        }
    }
}
