/*
 * Keeps common app settings in the "common_config" store. Each property is read and written
 * through a Preference delegate with its own key and default. Login state comes from the stored
 * token. The device id is read or generated only after the user has agreed to the privacy terms.
 */
package com.lorvevan.commonmodule.helper

import com.lorvevan.basemodule.sp.Preference
import com.lorvevan.basemodule.sp.SharedPrefsMMKV
import com.lorvevan.basemodule.utils.DeviceUtils
import com.lorvevan.basemodule.utils.getApplicationContextUseReflection

object CommonSPHelper : SharedPrefsMMKV("common_config") {

    private var isUserLogin: Boolean = false

    const val USER_UN_AGREE_CONTRACT = 0 //没同意隐私协议
    const val USER_AGREE_CONTRACT = 1    //同意了隐私协议

    /**
     * App是否是第一次被使用
     */
    var firstLaunchApp by Preference(sharedPrefs, "firstLaunchApp", true)

    /**
     * 用户是否同意隐私协议的模式
     */
    var userAgreePrivacyMode by Preference(sharedPrefs, "userAgreePrivacyMode", USER_UN_AGREE_CONTRACT)

    /**
     * 当前隐私策略的本地版本号
     */
    var privacyLocalVersion by Preference(sharedPrefs, "privacyLocalVersion", 1)

    /**
     * 我的优惠券地址
     */
    var myCouponUrl by Preference(sharedPrefs, "myCouponUrl", DEFAULT_SP_STRING)

    /**
     * 售后地址
     */
    var afterSalesUrl by Preference(sharedPrefs, "afterSalesUrl", DEFAULT_SP_STRING)

    /**
     * 设备id
     */
    var deviceId by Preference(sharedPrefs, "deviceId", DEFAULT_SP_STRING)

    var commonToken by Preference(sharedPrefs, "commonToken", DEFAULT_SP_STRING)

    var commonUserId by Preference(sharedPrefs, "commonUserId", DEFAULT_SP_STRING)

    var commonDemo by Preference(sharedPrefs, "commonDemo", DEFAULT_SP_STRING)

    var commonPhoneNum by Preference(sharedPrefs, "commonPhoneNum", DEFAULT_SP_STRING)

    /**
     * The user counts as logged in when the stored token is non-empty.
     */
    fun isUserLogin() = commonToken.isNotEmpty()

    fun getDeviceIdSafely(): String {
        // After agreement, an empty stored id is replaced by one from DeviceUtils, and the result
        // is written back. Without agreement, a fixed placeholder string is returned, and nothing
        // is stored or read from the device.
        return if (userAgreePrivacyMode == USER_AGREE_CONTRACT) {
            deviceId.ifEmpty { DeviceUtils.getDeviceId(getApplicationContextUseReflection()) }.also {
                deviceId = it
            }
        } else {
            "xxxx-xxxx-xxxx-xxxx"
        }
    }

}
