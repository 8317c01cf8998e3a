// Stands in for com.geetest.sdk.GT3Listener of the Geetest captcha SDK (not served here): the
// callbacks of one captcha flow.
package com.geetest.sdk;

import org.json.JSONException;

/** Callbacks of a captcha flow, in the order the SDK makes them. */
public abstract class GT3Listener {

    /** The flow was started; the app fetches the captcha parameters and calls getGeetest(). */
    public abstract void onButtonClick() throws JSONException;

    /** The captcha is ready to be answered; duration is the set-up time in milliseconds. */
    public abstract void onDialogReady(String duration);

    /** 1 when the captcha was answered, 0 when it was not. */
    public abstract void onReceiveCaptchaCode(int code);

    /** The answer as JSON: geetest_challenge, geetest_validate, geetest_seccode. */
    public abstract void onDialogResult(String result);

    public abstract void onStatistics(String statisticsResult);

    public abstract void onClosed(int num);

    public abstract void onSuccess(String result);

    public abstract void onFailed(GT3ErrorBean errorBean);
}
