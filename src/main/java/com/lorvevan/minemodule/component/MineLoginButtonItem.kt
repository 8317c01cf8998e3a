/*
 * Binds the logout button row with a 1dp outline in a light grey, with 20dp corners. A click opens
 * a confirmation dialog through createCommonDialog, but only when the hosting fragment is a
 * MineFragment. The action for that dialog comes from the fragment's userRequestLogoutAction().
 */
package com.lorvevan.minemodule.component

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.prohx.mall.wpr.R
import com.lorvevan.basemodule.utils.getDp
import com.lorvevan.basemodule.utils.setViewForeDrawable
import com.lorvevan.commonmodule.dialog.createCommonDialog
import com.lorvevan.commonmodule.dialog.data.DialogData
import com.lorvevan.commonmodule.listener.onBlockClick
import com.lorvevan.commonmodule.recyclerview.DefaultItemViewDelegate
import com.lorvevan.commonmodule.recyclerview.DefaultViewHolder
import com.lorvevan.commonmodule.recyclerview.getTypeViewHolder
import com.lorvevan.minemodule.MineFragment
import com.lorvevan.minemodule.data.MinePageLogOutData

class MineLoginButtonItem: DefaultItemViewDelegate<MinePageLogOutData, MineLoginButtonItem.ViewHolder>() {

    class ViewHolder(view: View) : DefaultViewHolder<MinePageLogOutData>(view) {

        val tvLogoutBtn: TextView = view.findViewById(R.id.tvLogoutBtn)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        return ViewHolder(getTypeViewHolder(parent, R.layout.mine_page_logout_item))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: MinePageLogOutData) {
        super.onBindViewHolder(holder, item)
        // The button has a stroke only, with no fill color passed.
        holder.tvLogoutBtn.setViewForeDrawable(strokeColor = holder.itemView.context.getColor(R.color.common_color_DAE1EA),
                                                radius = getDp(20).toFloat(),
                                                strokeWidth = getDp(1))

        holder.tvLogoutBtn.onBlockClick {
            (currentFragment as? MineFragment)?.run {
                // userRequestLogoutAction() is evaluated while the dialog is built, and its result
                // goes to createCommonDialog as the third argument. cancelable = false keeps the
                // dialog from being dismissed by the platform's usual cancel paths.
                createCommonDialog(context, DialogData(cancelInvisible = false,
                    content = "是否确认退出示例商城?", confirmName = "确认", cancelable = false),
                    userRequestLogoutAction())
            }
        }
    }
}
