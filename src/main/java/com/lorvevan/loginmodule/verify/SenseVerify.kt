/*
 * Wraps the Geetest captcha SDK for the login screens. The constructor builds and configures
 * GT3GeetestUtils once, and startCustomFlow must then be called with the usage, verify type and
 * server entity before the user presses the verify button. On that press the stored entity is sent
 * to the SDK as its API1 JSON. When the dialog returns, its result is parsed into
 * CaptchasNewParams, stamped with the entity's keys and three timestamps, and handed to the
 * constructor's action together with usage and verifyType. destory releases the SDK.
 */
package com.lorvevan.loginmodule.verify

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.geetest.sdk.GT3ConfigBean
import com.geetest.sdk.GT3GeetestUtils
import com.lorvevan.basemodule.utils.DateUtils
import com.lorvevan.basemodule.utils.JsonUtils
import com.lorvevan.loginmodule.data.CaptchasNewEntity
import com.lorvevan.loginmodule.data.CaptchasNewParams
import org.json.JSONObject

class SenseVerify(context: Context, val action: (Int, String?, CaptchasNewParams?) -> Unit) {

    /**
     * Pattern for the initialize, register and register_re timestamps sent with the captcha
     * result.
     */
    private val timeFormat = "yyyy-MM-dd HH:mm:ss"
    private var initializeTime: Long? = null
    private var firstVerifyStartTime: Long? = null
    private var firstVerifyEndTime: Long? = null

    private var gt3GeetestUtils: GT3GeetestUtils? = null
    private var usage: Int? = null
    private var verifyType: String? = null
    private var entity: CaptchasNewEntity? = null

    init {
        gt3GeetestUtils = GT3GeetestUtils(context)

        initGT3GeetestUtils()
    }

    /**
     * 初始化极验验证配置
     */
    private fun initGT3GeetestUtils() {
        val gt3ConfigBean = GT3ConfigBean()
        //设置验证模式
        gt3ConfigBean.setPattern(1)
        //设置点击弹框外部区域是否关闭
        gt3ConfigBean.setCanceledOnTouchOutside(false)
        //设置语言
        gt3ConfigBean.setLang(null)
        //设置超时时间
        gt3ConfigBean.setTimeout(10000)
        //设置webview超时时间
        gt3ConfigBean.setWebviewTimeout(10000)
        //设置回调监听
        gt3ConfigBean.setListener(object : SimpleGT3Listener() {
            // The entity is read at click time, so the values set by the latest startCustomFlow
            // call are the ones sent.
            override fun onButtonClick() {
                super.onButtonClick()
                // 记录首次验证开始时间
                firstVerifyStartTime = System.currentTimeMillis()
                val jsonObject = JSONObject(JsonUtils.toJson(entity))
                gt3ConfigBean.setApi1Json(jsonObject)
                if (null != gt3GeetestUtils) {
                    gt3GeetestUtils?.getGeetest()
                }
            }

            override fun onDialogResult(result: String?) {
                super.onDialogResult(result)
                // 记录首次验证结束时间
                firstVerifyEndTime = System.currentTimeMillis()
                if (null != gt3GeetestUtils) {
                    gt3GeetestUtils?.dismissGeetestDialog()
                }
                val captchasParams = JsonUtils.getObject(result, CaptchasNewParams::class.java)
                captchasParams?.apply {
                    uniqueKey = entity?.uniqueKey
                    geetestlog_id = entity?.geetestLogId
                    // A missing timestamp falls back to 0L instead of failing the call.
                    initialize_dt = DateUtils.getTimeMillisToString(timeFormat, initializeTime ?: 0L)
                    register_dt = DateUtils.getTimeMillisToString(timeFormat, firstVerifyStartTime ?: 0L)
                    register_re_dt = DateUtils.getTimeMillisToString(timeFormat, firstVerifyEndTime ?: 0L)
                }
                // usage is force-unwrapped, so a dialog result that arrives before any
                // startCustomFlow call throws; captchasParams is null if getObject returns null.
                action.invoke(usage!!, verifyType, captchasParams)
            }

            override fun onClosed(type: Int) {
                super.onClosed(type)
                gt3GeetestUtils?.dismissGeetestDialog()
            }

        })
        gt3GeetestUtils?.init(gt3ConfigBean)
        // Recorded after init, so initialize_dt marks when the SDK was set up.
        initializeTime = System.currentTimeMillis()
    }

    fun showPictureCodeDialog(usage: Int, verifyType: String?, manager: FragmentManager) {

    }


    /**
     * 开始执行自定义的验证流程
     */
    fun startCustomFlow(usage: Int, verifyType: String, entity: CaptchasNewEntity) {
        this.usage = usage
        this.verifyType = verifyType
        this.entity = entity

        gt3GeetestUtils?.startCustomFlow()
    }

    /**
     * 调整验证弹框的布局
     */
    fun changeDialogLayout() {
        gt3GeetestUtils?.apply {
            changeDialogLayout()
        }
    }

    /**
     * 释放验证相关资源
     */
    fun destory() {
        gt3GeetestUtils?.destory()
    }
}
