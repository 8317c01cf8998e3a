/*
 * Binds the top block of the home list: a banner image, an optional activity-rule button, a
 * coupon-code input with a clear icon and a redeem button, and an entry to the user's coupons.
 * HomeHeaderCouponItem is a list item delegate: onCreateViewHolder inflates the layout, and
 * onBindViewHolder fills it from a HomePageInfoData and wires every listener. Actions that need a
 * logged-in user go through LoginModuleServiceImplWrap.userLoginAction and then reach the hosting
 * HomeFragment through currentFragment. The last bound holder is kept so clearCouponInputText can
 * empty the input from outside the bind call.
 */
package com.lorvevan.homemodule.component

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.prohx.mall.wpr.R
import com.lorvevan.basemodule.eventbus.RxBus
import com.lorvevan.basemodule.glide.ImageLoader
import com.lorvevan.basemodule.utils.getDp
import com.lorvevan.basemodule.utils.getSafe
import com.lorvevan.basemodule.utils.getWidth
import com.lorvevan.basemodule.utils.hasValue
import com.lorvevan.basemodule.utils.hideSoftInput
import com.lorvevan.basemodule.utils.resetParamsWithWHRatio
import com.lorvevan.basemodule.utils.setViewForeDrawable
import com.lorvevan.commonmodule.dialog.base.listener.DialogClickListener
import com.lorvevan.commonmodule.dialog.base.listener.DialogViewListener
import com.lorvevan.commonmodule.dialog.createCommonDialog
import com.lorvevan.commonmodule.dialog.data.DialogData
import com.lorvevan.commonmodule.event.ReloadInitConfigEvent
import com.lorvevan.commonmodule.helper.CommonSPHelper
import com.lorvevan.commonmodule.listener.onBlockClick
import com.lorvevan.commonmodule.recyclerview.DefaultItemViewDelegate
import com.lorvevan.commonmodule.recyclerview.DefaultViewHolder
import com.lorvevan.commonmodule.recyclerview.getTypeViewHolder
import com.lorvevan.commonmodule.service.login.wrap.LoginModuleServiceImplWrap
import com.lorvevan.commonmodule.view.Toast
import com.lorvevan.homemodule.HomeFragment
import com.lorvevan.homemodule.data.HomePageInfoData

class HomeHeaderCouponItem : DefaultItemViewDelegate<HomePageInfoData, HomeHeaderCouponItem.ViewHolder>() {

    /**
     * Last holder passed to onBindViewHolder; null until the first bind, so clearCouponInputText
     * does nothing before then.
     */
    private var viewHolder: ViewHolder? = null

    override fun onBindViewHolder(holder: ViewHolder, item: HomePageInfoData) {
        super.onBindViewHolder(holder, item)
        viewHolder = holder
        val mContext = holder.itemView.context
        holder.ivHomeHeaderBg.resetParamsWithWHRatio(
            getWidth().toFloat(),
            1f
        )
        // Both image and jump URL come from the first banner entry only; the safe calls leave them
        // null when there is no such entry, and a null image becomes an empty URL for ImageLoader.
        val img = item.banner.getSafe(0)?.img
        val url = item.banner.getSafe(0)?.jumpUrl
        ImageLoader.display(
            imageView = holder.ivHomeHeaderBg,
            url = img.orEmpty(),
            placeHolder = R.drawable.bg_glide_placeholder
        )
        // Any touch on the row drops focus and hides the keyboard; returning false leaves the
        // touch unconsumed, so the row's child views still get their clicks.
        holder.itemView.setOnTouchListener { _, _ ->
            holder.etCouponCodeInput.clearFocus()
            holder.etCouponCodeInput.hideSoftInput()
            false
        }
        // The banner's jump URL is captured at bind time, so a tap opens the URL of the item bound
        // most recently to this holder.
        holder.ivHomeHeaderBg.onBlockClick {
            LoginModuleServiceImplWrap.userLoginAction(mContext) {
                (currentFragment as? HomeFragment)?.jumpToWebAfterUrlTranslate(url)
            }
        }
        // The rule button is shown only when activityRule has a value, so the non-null assertion
        // in its click handler is reached only in that case.
        holder.ivHomeRuleBtn.visibility = if (item.activityRule.hasValue()) View.VISIBLE else View.GONE
        holder.ivHomeRuleBtn.onBlockClick {
            showRuleDetailDialog(mContext, item.activityRule!!)
        }
        holder.clCouponInputContainer.resetParamsWithWHRatio(
            getWidth().toFloat() - 24.getDp(),
            3.7741935f
        )
        // Shared white fill for the input background below.
        val normalColor = ContextCompat.getColor(mContext, R.color.white)
        // Only the left corners of the input box are rounded
        holder.llInput.setViewForeDrawable(
            normalColor = normalColor,
            topLeftRadius = 25.getDp(),
            bottomLeftRadius = 25.getDp(),
            isRipple = false
        )
        holder.etCouponCodeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The clear icon becomes INVISIBLE rather than GONE when the text is empty, so its
            // space stays reserved and the input does not shift as the user types.
            override fun afterTextChanged(s: Editable?) {
                holder.ivClearInput.visibility =
                    if (s.toString().isNotEmpty()) View.VISIBLE else View.INVISIBLE
            }

        })
        // Any editor action, such as the keyboard's done key, hides the keyboard and drops focus;
        // returning true marks the action as handled.
        holder.etCouponCodeInput.setOnEditorActionListener { _, _, _ ->
            holder.etCouponCodeInput.hideSoftInput()
            holder.etCouponCodeInput.clearFocus()
            true
        }
        holder.ivClearInput.onBlockClick {
            clearCouponInputText()
        }
        // Redeem flow: after the login step, the input is unfocused and, if the trimmed text is
        // not blank, the text as typed (untrimmed) is passed to the fragment's view model; a blank
        // input only shows a toast.
        holder.tvCouponChangeBtn.onBlockClick {
            LoginModuleServiceImplWrap.userLoginAction(mContext) {
                holder.etCouponCodeInput.clearFocus()
                holder.etCouponCodeInput.hideSoftInput()
                if (holder.etCouponCodeInput.text.toString().trim().hasValue()){
                    val homeFragment = currentFragment as? HomeFragment
                    homeFragment?.viewModel?.sendPickupCodeToServer(holder.etCouponCodeInput.text.toString())
                } else {
                    Toast.showToast("请输入优惠券兑换码")
                }
            }
        }
        holder.tvMineCouponEntrance.onBlockClick {
            LoginModuleServiceImplWrap.userLoginAction(mContext) {
                // An empty coupon URL in CommonSPHelper posts ReloadInitConfigEvent instead of
                // navigating, so nothing opens on that tap; a non-empty URL is opened through the
                // fragment.
                CommonSPHelper.myCouponUrl.let {
                    if (it.isEmpty()){
                        RxBus.post(ReloadInitConfigEvent())
                    } else {
                        (currentFragment as? HomeFragment)?.jumpToWebAfterUrlTranslate(it)
                    }
                }
            }
        }
    }

    /**
     * Shows the rule text in a common dialog with the cancel button hidden and a single confirm
     * button that dismisses it; cancel and outside or back taps run no code of their own here.
     */
    private fun showRuleDetailDialog(mContext: Context, activityRule: String) {
        createCommonDialog(
            context = mContext,
            data = DialogData(
                title = "活动规则",
                content = activityRule,
                confirmName = "我知道了",
                cancelInvisible = true,
                radius = 8
            ),
            clickListener = object : DialogClickListener {
                override fun onClickCancel(dialog: Dialog?) {
                }

                override fun onConfirm(dialog: Dialog?) {
                    dialog?.dismiss()
                }

                override fun onClickOutsideOrBackCancel() {
                }

            },
            viewListener = object : DialogViewListener {
                // Restyles the dialog's content view: start-aligned grey text capped at 328dp,
                // with ScrollingMovementMethod and a vertical scrollbar so longer rules scroll
                // inside the text view instead of growing the dialog.
                override fun onDialogView(view: View?, dialog: Dialog?) {
                    view?.findViewById<TextView>(R.id.dialogCommonContent)?.apply {
                        setTextColor(ContextCompat.getColor(mContext, R.color.common_color_666666))
                        textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                        maxHeight = 328.getDp()
                        scrollIndicators = View.SCROLL_INDICATOR_END
                        scrollBarStyle = View.SCROLLBARS_INSIDE_INSET
                        isVerticalScrollBarEnabled = true
                        movementMethod = ScrollingMovementMethod()
                    }
                }

            }
        )
    }

    /**
     * Empties the input of the last bound holder; setText also triggers the TextWatcher from
     * onBindViewHolder, which then hides the clear icon.
     */
    fun clearCouponInputText() {
        viewHolder?.etCouponCodeInput?.setText("")
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        return ViewHolder(parent.getTypeViewHolder(R.layout.home_header_view_item))
    }

    /**
     * Looks up each child view once when the holder is created, so binds reuse the references
     * instead of searching the layout again.
     */
    class ViewHolder(view: View) : DefaultViewHolder<HomePageInfoData>(view) {
        val ivHomeHeaderBg: ImageView = view.findViewById(R.id.ivHomeHeaderBg)
        val ivHomeRuleBtn: ImageView = view.findViewById(R.id.ivHomeRuleBtn)
        val clCouponInputContainer: ConstraintLayout =
            view.findViewById(R.id.clCouponInputContainer)
        val etCouponCodeInput: AppCompatEditText = view.findViewById(R.id.etCouponCodeInput)
        val llInput: LinearLayoutCompat = view.findViewById(R.id.llInput)
        val ivClearInput: ImageView = view.findViewById(R.id.ivClearInput)
        val tvCouponChangeBtn: TextView = view.findViewById(R.id.tvCouponChangeBtn)
        val tvMineCouponEntrance: TextView = view.findViewById(R.id.tvMineCouponEntrance)
    }
}
