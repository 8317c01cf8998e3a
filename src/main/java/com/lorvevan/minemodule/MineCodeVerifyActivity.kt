/*
 * Verifies an SMS code for account cancellation. On create, the screen requests a code and starts
 * a 60-second resend countdown once that request succeeds. When six digits are entered, it submits
 * them. A successful cancellation shows a toast, sets RESULT_OK and finishes, while a failure
 * shows its text inline in tvErrorTip. ARouter injection fills sourceName from the "source" extra,
 * and onDestroy cancels any running countdown.
 */
package com.lorvevan.minemodule

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.prohx.mall.wpr.R
import com.lorvevan.basemodule.log.logE
import com.lorvevan.basemodule.log.logI
import com.lorvevan.basemodule.utils.enable
import com.lorvevan.basemodule.utils.formatTime
import com.lorvevan.basemodule.utils.showSoftInput
import com.lorvevan.commonmodule.helper.CommonSPHelper
import com.lorvevan.commonmodule.listener.onBlockClick
import com.lorvevan.commonmodule.view.Toast.toast
import com.lorvevan.commonmodule.widgets.VerifyCodeView
import com.lorvevan.minemodule.databinding.MineActivityCodeVerifyBinding
import com.lorvevan.minemodule.viewmodel.MineCodeVerifyViewModel

@Route(path = "/mine/mine_code_verify")
class MineCodeVerifyActivity: Hilt_MineCodeVerifyActivity() {
    // 验证码验证

    override val layoutId: Int
        get() = R.layout.mine_activity_code_verify

    override fun makeBinding(): ViewBinding {
        return MineActivityCodeVerifyBinding.inflate(layoutInflater)
    }

    /**
     * Only valid after makeBinding has filled _binding, which has happened by the time
     * super.onCreate returns.
     */
    val binding:MineActivityCodeVerifyBinding
        get() = _binding as MineActivityCodeVerifyBinding

    /**
     * Must be assigned before onCreate uses it, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: MineCodeVerifyViewModel

    /**
     * JvmField exposes a plain field, so the injector can assign the "source" extra to it
     * directly.
     */
    @JvmField
    @Autowired(name = "source")
    var sourceName: String? = null

    /**
     * Nullable because no countdown exists until a code request succeeds.
     */
    var codeTimer: CodeCountDownTimer?= null

    /**
     * Data handed back with RESULT_OK when the cancel request succeeds.
     */
    var resultData: Intent? = null
    /**
     * 60 × 1000 = 60,000 ms.
     */
    val countDownMillis = 60 * 1000L

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before the log line, or sourceName would still be null.
        ARouter.getInstance().inject(this)
        logI(this,"MineCodeVerifyActivity source= $sourceName")

        // Shows the phone number stored in CommonSPHelper.
        binding.tvTitle2.text = "验证码已发送至  ${CommonSPHelper.commonPhoneNum}"
        // With six digits, the completion listener submits the code once the sixth digit is
        // entered.
        binding.smsCodeInput.maxInputCount = 6
        binding.smsCodeInput.inputCompleteListener = object : VerifyCodeView.InputCompleteListener{
            override fun inputComplete() {
                mViewModel.getAccountCancelBySmsCode(binding.smsCodeInput.getEditContent())
            }
            override fun invalidContent() {
            }
        }
        binding.smsCodeInput.getEditText().addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Any typed character hides a previous error tip.
                    if (binding.smsCodeInput.getEditText().text.length > 0) {
                        binding.tvErrorTip.visibility = View.INVISIBLE
                    }
                }
            })
        binding.smsCodeInput.getEditText().showSoftInput()
        binding.tvGetSmsCode.onBlockClick {
            // Clears a stale error before a new code is requested.
            binding.tvErrorTip.visibility = View.INVISIBLE
            mViewModel.getAccountCancelSmsCode()
        }

        // The first code is requested automatically when the screen opens.
        mViewModel.getAccountCancelSmsCode()
        mViewModel.getSmsCodeLoadState.observe(this,dispatchCaptchaViewState {
            if(isSuccess()){
                countDown()
            }else{

                // A failed code request only shows a toast and does not start the countdown.
                toast(getFailMessage())
            }
        })

        // Failure text goes through getFailFun into tvErrorTip, so the user can retype the code on
        // the same screen.
        mViewModel.accountCancelLoadState.observe(this, dispatchViewState(
            observeLoading = true,
            errorHandler = mViewModel.handler,
            errorNeedShow = false,
            getSuccessFun = {
                toast("注销成功")
                setResult(RESULT_OK)
                finish()
            },
            getFailFun = {
                 logE("dispatchViewState","getAccountCancelSmsCode:")
                    binding.tvErrorTip.visibility = View.VISIBLE
                    binding.tvErrorTip.text = it
            }
        ))
    }

    private fun countDown() {
        codeTimer = object : CodeCountDownTimer(countDownMillis, handler = Handler(mainLooper)) {
            override fun onTick(
                millisUntilFinished: Long,
                times: Int,
                totalTimes: Int,
                formatStr: String
            ) {
                // The resend button stays disabled on every tick.
                binding.tvGetSmsCode.enable(false)
                // Integer division drops the remainder, so 45,999 ms shows as 45 before
                // formatting, followed by the resend suffix.
                binding.tvGetSmsCode.text =
                    "${(millisUntilFinished / 1000).formatTime()}${getString(R.string.code_re_send)}"
            }

            override fun onFinish() {
                // Re-enables resending and restores the original label when the countdown ends.
                binding.tvGetSmsCode.enable(true)
                binding.tvGetSmsCode.text = getString(R.string.code_need_send)
                codeTimer!!.cancel()
            }
        }
        codeTimer!!.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so no further ticks update this activity's views.
        codeTimer?.cancel()
    }

    override fun setToolbarContent(toolbar: Toolbar) {
        super.setToolbarContent(toolbar)
        mToolbarTitleView?.text = getString(R.string.code_verify)
        mToolbarBottomLine?.visibility = View.VISIBLE
    }
}
