/*
 * Countdown for the verification-code button on LoginActivity: each second it shows the seconds
 * left in grey, and on finish it restores the label, re-enables the button and switches to the
 * darker text color.
 */
package com.lorvevan.loginmodule;

import androidx.core.content.ContextCompat;
import android.os.CountDownTimer;

import com.prohx.mall.wpr.R;

public final class LoginCodeCountDownTimer extends CountDownTimer {
    public final LoginActivity activity;

    public LoginCodeCountDownTimer(LoginActivity activity, long countDownTime) {
        // The tick interval is 1000 ms; countDownTime is the total length in milliseconds.
        super(countDownTime, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        activity.getBinding().getCodeTv.setText("获取验证码");
        activity.getBinding().getCodeTv.setEnabled(true);
        activity.getBinding().getCodeTv.setTextColor(ContextCompat.getColor(activity, R.color.common_color_333333));
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division floors, so 59,400 ms left shows as 59.
        activity.getBinding().getCodeTv.setText("重新获取（" + (millisUntilFinished / 1000) + "）");
        activity.getBinding().getCodeTv.setTextColor(ContextCompat.getColor(activity, R.color.common_color_999999));
    }
}
