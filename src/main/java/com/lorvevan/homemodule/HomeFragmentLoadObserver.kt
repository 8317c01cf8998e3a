/*
 * One class handles two load streams, chosen by kind: 0 handles the home page info and any other
 * value handles a coupon code check. On a home info success it either patches the coupon row of
 * the current list or rebuilds the list, and then it may start the goods feed load. On failure it
 * replaces the content with the error view. On a coupon check success it shows a coupon dialog,
 * clears the header's coupon input and requests the home page info again.
 */
package com.lorvevan.homemodule

import android.view.View
import androidx.lifecycle.Observer
import com.prohx.mall.wpr.R
import com.lorvevan.basemodule.log.log
import com.lorvevan.basemodule.log.logI
import com.lorvevan.basemodule.network.state.LoadStateData
import com.lorvevan.basemodule.utils.getDp
import com.lorvevan.basemodule.utils.hasValue
import com.lorvevan.basemodule.utils.height
import com.lorvevan.basemodule.utils.width
import com.lorvevan.commonmodule.dialog.createCustomDialog
import com.lorvevan.commonmodule.dialog.data.DialogData
import com.lorvevan.commonmodule.view.Toast
import com.lorvevan.homemodule.component.HomeHeaderCouponItem
import com.lorvevan.homemodule.component.HomeHorCouponListItem
import com.lorvevan.homemodule.data.CouponCodeCheckInfo
import com.lorvevan.homemodule.data.CouponPackageInfo
import com.lorvevan.homemodule.data.HomePageInfoData

class HomeFragmentLoadObserver(
    val fragment: HomeFragment,
    val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                when (val respData = value as LoadStateData) {
                    is LoadStateData.Start -> {
                        fragment.hideErrorView()
                        fragment.homeBinding.contentView.visibility = View.VISIBLE
                    }
                    is LoadStateData.Success -> {
                        fragment.hideErrorView()
                        fragment.homeBinding.contentView.visibility = View.VISIBLE

                        val data = respData.data as? HomePageInfoData
                        // requestTag has no fixed type, so any value that is not a Boolean counts
                        // as false.
                        val requestTag = respData.requestTag as? Boolean ?: false
                        logI("zzll", "pageLoadState respData Success = ${data}")
                        // 首页信息api
                        val isNotEmptyAdapterData = fragment.adapter.items.hasValue()
                        val isCouponPackageIdChange = data?.isCouponPackageIdChange == true
                        // The list is patched in place only when it already has items, the package
                        // id is unchanged and requestTag is false. Otherwise the whole list is
                        // rebuilt, so a first load into an empty adapter always rebuilds.
                        if (isNotEmptyAdapterData && !isCouponPackageIdChange && !requestTag) {

                            // 视情况更新 couponInfo 信息
                            // Optimization: couponInfo maybe be empty, will no update the CouponInfo if empty
                            val isNotEmptyCoupon = data?.couponInfo?.couponList?.hasValue() == true
                            // An empty or missing coupon list leaves the current rows as they are.
                            if (isNotEmptyCoupon) {
                                val homeAdapter = fragment.adapter
                                var isHorListItemExist = false
                                // Each row's view type is checked for a HomeHorCouponListItem
                                // delegate. A lookup that throws counts as no match, and the scan
                                // goes on.
                                for (position in homeAdapter.items.indices) {
                                    val delegate = try {
                                        homeAdapter.types.getType<Any>(homeAdapter.getItemViewType(position)).delegate as? HomeHorCouponListItem
                                    } catch (e: Exception) {
                                        log("Exception-yxm-T", "exception my method: ${e.printStackTrace()}")
                                        null
                                    }
                                    if (delegate is HomeHorCouponListItem) {
                                        isHorListItemExist = true
                                        break
                                    }
                                }

                                fragment.adapter.apply {
                                    if (isHorListItemExist) {
                                        // Row 1 is replaced only while it holds a
                                        // CouponPackageInfo. The list is copied so that items gets
                                        // a new list before row 1 is notified.
                                        if (itemCount != 0 && data!!.couponInfo.hasValue() && items[1] is CouponPackageInfo) {
                                            items = items.toMutableList().also {
                                                it[1] = data.couponInfo!!
                                            }
                                            notifyItemChanged(1)
                                        }
                                    } else {
                                        // When there is no horizontal coupon row, the coupon info
                                        // goes in at position 1, right after the row at 0.
                                        insertItem2Position(1, data!!.couponInfo)
                                    }
                                }
                            }
                        } else {
                            // Row 0 is always the page info, or an empty HomePageInfoData when
                            // data is null. Row 1 is added only for a non-empty coupon list.
                            val items = arrayListOf<Any?>()

                            items.add(data ?: HomePageInfoData())

                            if (data != null && data.couponInfo?.couponList?.hasValue() == true) {
                                items.add(data.couponInfo)
                            }

                            fragment.adapter.addAndRefreshItemData(items)
                        }

                        //更新完首页数据，开始请求商详数据
                        if (data?.isCouponPackageIdChange == true || fragment.autoLoadEnabled || requestTag) {
                            // Clearing the flag means later successes reload the feed only on a
                            // package id change or a true requestTag.
                            fragment.autoLoadEnabled = false
                            fragment.viewModel.getFlowGoodsMore(true)
                        }
                    }
                    is LoadStateData.Fail -> {
                        //首页列表加载失败，展现异常页，完成其他业务逻辑
                        fragment.showErrorView(respData.msg ?: "网络异常，请重试")
                        // The error view hides the content, and the Start and Success branches
                        // show it again.
                        fragment.homeBinding.contentView.visibility = View.GONE
                        logI("zzll", "pageLoadState respData Fail = ${respData.msg}")
                        Toast.showFailToast(respData.msg)
                    }
                }
            }
            else -> {
                when (val respData = value as LoadStateData) {
                    is LoadStateData.Start -> {
                    }
                    is LoadStateData.Success -> {
                        val data = respData.data as? CouponCodeCheckInfo

                        logI("zzll", "commonUrlTranslateSate respData Success = ${data}")
                        // The dialog and the reload happen only when the check returns at least
                        // one coupon. Otherwise nothing changes.
                        if (data != null && data.couponInfos?.hasValue() == true) {
                            val textPadding = 32.getDp()
                            // The dialog is the width value minus 32dp on each side, and 60% of
                            // the height value rounded down. For example, a width of 1080 at
                            // density 3 gives 1080 - 96 * 2 = 888.
                            val dialogWidth = width - textPadding * 2
                            val dialogHeight = (height * 0.6).toInt()

                            // The user cannot dismiss the dialog by cancel or outside touch. Its
                            // listener gets the same width and the coupon list.
                            createCustomDialog(
                                fragment.context, DialogData(
                                    layoutId = R.layout.home_coupon_dialog_layout,
                                    cancelable = false,
                                    canceledOnTouchOutside = false,
                                    width = dialogWidth,
                                    height = dialogHeight
                                ), CouponDialogListener(dialogWidth, data.couponInfos)
                            )

                            val homeAdapter = fragment.adapter
                            val headerItem = try {
                                // If row 0's delegate is not a HomeHeaderCouponItem or the lookup
                                // throws, the input is not cleared, but the reload still runs.
                                homeAdapter.types.getType<Any>(homeAdapter.getItemViewType(0)).delegate as? HomeHeaderCouponItem
                            } catch (e: Exception) {
                                log("Exception-yxm-T", "exception my method: ${e.printStackTrace()}")
                                null
                            }
                            headerItem?.clearCouponInputText()
                            //hint 响应并刷新首页
                            fragment.viewModel.getHomePageInfo()
                        }
                    }
                    is LoadStateData.Fail -> {
                        Toast.showFailToast(respData.msg)
                    }
                }
            }
        }
    }
}
