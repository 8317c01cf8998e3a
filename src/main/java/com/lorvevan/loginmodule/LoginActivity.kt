/*
 * Drives phone-number and SMS-code login. Tapping get-code validates the phone and asks the view
 * model for a geetest check. The SenseVerify callback then adds the phone to the returned params
 * and requests the SMS code. Tapping login sends the phone and code. The view model's state
 * LiveData are handed to dispatchers built with this activity. Text watchers and the checkbox
 * listener all call back into this activity. resultCallback lives in the companion, so it outlives
 * a single screen and is cleared on back.
 */
package com.lorvevan.loginmodule

import android.os.Bundle
import android.os.CountDownTimer
import android.content.res.Configuration
import android.graphics.Color
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.prohx.mall.wpr.R
import com.lorvevan.basemodule.log.logI
import com.lorvevan.basemodule.utils.CaptchaStateDispatcher
import com.lorvevan.basemodule.utils.ViewStateDispatcher
import com.lorvevan.basemodule.utils.dp
import com.lorvevan.basemodule.utils.isEnableNetWork
import com.lorvevan.basemodule.utils.isValidPhoneNumber
import com.lorvevan.basemodule.utils.resetMargin
import com.lorvevan.basemodule.utils.setViewEnabled
import com.lorvevan.basemodule.utils.setViewForeDrawable
import com.lorvevan.basemodule.utils.setViewUnEnabled
import com.lorvevan.commonmodule.activity.BaseViewActivity
import com.lorvevan.commonmodule.helper.getStatusBarHeight
import com.lorvevan.commonmodule.helper.initTransparentStatusBar
import com.lorvevan.commonmodule.listener.onBlockClick
import com.lorvevan.commonmodule.view.Toast
import com.lorvevan.loginmodule.databinding.LoginActivityMainBinding
import com.lorvevan.loginmodule.verify.SenseVerify
import com.lorvevan.loginmodule.viewmodel.LoginViewModel
import app.callback.CallbackDispatcher
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
@Route(path = "/login/login_ui")
class LoginActivity : Hilt_LoginActivity() {

    companion object {
        /**
         * Kept at class level, not per instance, so whatever sets it reaches the screen that is
         * currently open; onBackPressed resets it to null.
         */
        var resultCallback: ((Any?) -> Unit)? = null

        /**
         * Checks run in a fixed order: network, then empty, then format. The first failure shows
         * its toast and returns false. For example, an empty phone with no network reports only
         * the network problem.
         */
        private fun LoginActivity.validateLoginInput(): Boolean {
            if (!isEnableNetWork()) {
                Toast.showToast("无网络连接，请检查网络")
                return false
            }

            val phone = binding.etPhoneInput.text.toString()
            if (phone.isEmpty()) {
                Toast.showToast("请输入手机号")
                return false
            }

            if (!phone.isValidPhoneNumber()) {
                Toast.showToast("手机号码格式不正确")
                return false
            }
            return true
        }
    }

    @Inject
    lateinit var viewModel: LoginViewModel

    private val retryCount: Int = 3

    /**
     * Read as milliseconds, 60000 is one minute.
     */
    val countDownMillis: Long = 60000

    /**
     * The use the captcha is asked for here (the SMS code of the login); SenseVerify hands it back
     * with the result.
     */
    val verifyScene: Int = 1

    /**
     * Created at the end of onCreate; later callers use ?. because it is null until then.
     */
    var senseVerify:SenseVerify ?=null
    /**
     * Cancelled in onDestroy so no tick reaches a destroyed screen.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * Casts on every read and relies on _binding being the layout made by makeBinding; any other
     * binding type makes the cast throw.
     */
    val binding: LoginActivityMainBinding
        get() = _binding as LoginActivityMainBinding

    override fun makeBinding(): ViewBinding {
        return LoginActivityMainBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inside apply, this is the nullable extra string; the extras are only logged here.
        intent?.getStringExtra("phoneNumber").apply {
            "zzll".logI("LoginActivity phoneNumber = $this, smsCode = ${intent?.getStringExtra("smsCode")}, this = ${this@LoginActivity}")
        }
        initTransparentStatusBar(true)

        binding.toolbarBack.apply {
            // The status bar was made transparent just above, so the back button is pushed down by
            // the bar's height to stay clear of it.
            resetMargin(null, this@LoginActivity.getStatusBarHeight(), null, null)
        }.onBlockClick {
            onBackPressed()
        }

        val agreementText: AppCompatTextView = binding.agreementText
        val checkbox: CheckBox = binding.agreeCheckbox
        checkbox.setButtonDrawable(R.drawable.checkbox_selector)

        binding.etPhoneInput.addTextChangedListener(LoginInputWatcher(this))
        binding.etCodeInput.addTextChangedListener(LoginCodeInputWatcher(this))

        // 在初始化代码中应用过滤器
        binding.etPhoneInput.filters = arrayOf(InputFilter.LengthFilter(11))

        binding.clMainLayout.setViewForeDrawable(
            normalBackgroundColor = ContextCompat.getColor(this, R.color.white),
            topLeftRadius = 20.dp,
            topRightRadius = 20.dp,
        )
        // Needs only a valid phone and the ticked box; no code is required yet. The SMS itself is
        // requested later, from the SenseVerify callback.
        binding.getCodeTv.onBlockClick {
            if (!validateLoginInput()) return@onBlockClick

            if (!checkbox.isChecked) {
                Toast.showToast("请勾选同意协议")
                return@onBlockClick
            }
            logI("etCodeInput = ${binding.etPhoneInput.text}")
            viewModel.getGeetestCheck(binding.etPhoneInput.text.toString())
        }
        // This is the same view as binding.loginBtn, which updateLoginButton later toggles.
        findViewById<TextView>(R.id.loginBtn).apply {
            setViewForeDrawable(
                normalBackgroundColor = ContextCompat.getColor(this@LoginActivity, R.color.common_colorPrimary),
                disableBackgroundColor = ContextCompat.getColor(this@LoginActivity, R.color.common_colorPrimary),
                cornerRadius = 20.dp,
                enableStateSelector = true,
            )
            // Starts disabled and dimmed until updateLoginButton finds a valid phone and code.
            setViewUnEnabled(alpha = 0.7f, textColor = R.color.white)
        }.onBlockClick {
            // A failed phone check shows its toast and no login is sent.
            if (!validateLoginInput()) return@onBlockClick

            val code = binding.etCodeInput.text.toString()
            if (code.isEmpty()) {
                Toast.showToast("请输入验证码")
                return@onBlockClick
            }

            // The agreement is enforced only here and on get-code, because updateLoginButton
            // leaves it out of the enabled rule.
            if (!checkbox.isChecked) {
                Toast.showToast("请勾选同意协议")
                return@onBlockClick
            }

            // Both fields are read again at tap time, so text edited after validation is what gets
            // sent.
            viewModel.loginBySmsCode(
                binding.etPhoneInput.text.toString(),
                binding.etCodeInput.text.toString())
        }

        checkbox.setOnCheckedChangeListener(AgreeCheckChangeListener(this))

        // 设置协议文本
        val fullText = agreementText.text.toString()
        val spannableString = SpannableString(fullText)

        // 设置第一个协议链接
        // 用户协议
        val userAgreementStart = fullText.indexOf("《")
        // For example, in 同意《用户协议》和《隐私政策》 the first 《 is at 2 and the first 》 at 7, giving the
        // span 2..8 with both marks included. Text without 《 gives -1, and setSpan throws.
        val userAgreementEnd = fullText.indexOf("》") + 1

        val spannableUserAgreement = UserAgreementSpan(this)
        spannableString.setSpan(spannableUserAgreement, userAgreementStart, userAgreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 隐私政策取最后一对书名号
        val spannablePrivacyPolicy = PrivacyPolicySpan(this)
        // With only one pair of marks, both spans cover the same range.
        val privacyPolicyStart = fullText.lastIndexOf("《")
        val privacyPolicyEnd = fullText.lastIndexOf("》") + 1
        spannableString.setSpan(spannablePrivacyPolicy, privacyPolicyStart, privacyPolicyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        agreementText.text = spannableString
        // Without LinkMovementMethod, taps never reach the ClickableSpans; the transparent
        // highlight hides the pressed-link background.
        agreementText.movementMethod = LinkMovementMethod.getInstance()
        agreementText.highlightColor = Color.TRANSPARENT
        observeLoadState(viewModel.loginState,true)


        // Observing with this ties each dispatcher to the activity lifecycle, so no update arrives
        // after destroy.
        viewModel.geetestCheckState.observe(this, CaptchaStateDispatcher(1, this))
        viewModel.getSmsCodeState.observe(this, ViewStateDispatcher(2, this))

        viewModel.loginState.observe(this, CallbackDispatcher(5, this))

        // usage and verifyType are ignored. The phone is read when verification finishes, not when
        // get-code was tapped. Null params only log, so no SMS is requested.
        senseVerify = SenseVerify(this) { usage, verifyType, params ->
            val phone = binding.etPhoneInput.text.toString()
            params?.let {
                it.phone = phone
                "ly".logI("handleVerifyResult$it")
                viewModel.getSmsCode(it)
            } ?: logI("验证失败，请重试")
        }
    }

    override val layoutId: Int get() {
        return R.layout.login_activity_main
    }

    override fun isSetToolbar() = false

    /**
     * Enabled only when the phone is valid and the code has at least four characters. For example,
     * a valid phone with 123 stays disabled, and with 1234 it is enabled.
     */
    fun updateLoginButton() {
        val phone = binding.etPhoneInput.text.toString()
        val code = binding.etCodeInput.text.toString()
        val isAgreed = binding.agreeCheckbox.isChecked
        // 检查所有输入字段是否都已填写
        val isPhoneValid = phone.isValidPhoneNumber()
        val isCodeValid = code.length >= 4 // 验证码长度至少为4位


        // 根据所有条件设置登录按钮的enabled状态
        binding.loginBtn.isEnabled = isPhoneValid && isCodeValid // 仅在手机号和验证码都有效时启用登录按钮

        // isEnabled is read back so the alpha and colour styling always match the enabled state
        // just set.
        if (binding.loginBtn.isEnabled) {
            binding.loginBtn.setViewEnabled()
        } else{
            binding.loginBtn.setViewUnEnabled(alpha = 0.7f, textColor = R.color.white)
        }
    }

    override fun onBackPressed() {
        // Leaving without a login drops the asking action, so a later login does not run it.
        resultCallback = null
        super.onBackPressed()
    }

    /**
     * When a configuration change is handled without recreation, the verify dialog is laid out
     * again for the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        senseVerify?.changeDialogLayout()
    }

    override fun onDestroy() {
        // 取消倒计时
        countDownTimer?.cancel()
        // Released before super.onDestroy, while the activity is still usable.
        senseVerify?.destory()
        super.onDestroy()
    }
}
