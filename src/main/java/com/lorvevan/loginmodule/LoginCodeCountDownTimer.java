package com.lorvevan.loginmodule;

import androidx.core.content.ContextCompat;
import android.os.CountDownTimer;

import com.prohx.mall.wpr.R;

/**
 * Countdown for the resend-code button. It ticks every 1000 ms.
 */
public final class LoginCodeCountDownTimer extends CountDownTimer {
    public final LoginActivity activity;

    public LoginCodeCountDownTimer(LoginActivity activity, long countDownTime) {
        super(countDownTime, 1000L);
        this.activity = activity;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        // At the end, the button is enabled again and shows its default text and colour.
        this.activity.getBinding().getCodeTv.setText("获取验证码");
        this.activity.getBinding().getCodeTv.setEnabled(true);
        this.activity.getBinding().getCodeTv.setTextColor(ContextCompat.getColor(this.activity, R.color.common_color_333333));
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        // Integer division rounds down: 59500 ms left shows 59. Ticks do not disable the button.
        this.activity.getBinding().getCodeTv.setText("重新获取（" + (millisUntilFinished / 1000) + "）");
        this.activity.getBinding().getCodeTv.setTextColor(ContextCompat.getColor(this.activity, R.color.common_color_999999));
    }
}
