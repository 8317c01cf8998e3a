/*
 * Base GT3Listener whose callbacks are all empty, so a subclass overrides only the Geetest events
 * it needs.
 */
package com.lorvevan.loginmodule.verify;

import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3Listener;

import org.json.JSONException;

public class SimpleGT3Listener extends GT3Listener {

    private final String TAG = "SimpleGT3Listener";

    @Override
    public void onDialogResult(String result) {

    }

    @Override
    public void onDialogReady(String duration) {

    }

    @Override
    public void onReceiveCaptchaCode(int code) {

    }

    @Override
    public void onStatistics(String statisticsResult) {

    }

    @Override
    public void onClosed(int num) {

    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onFailed(GT3ErrorBean gt3ErrorBean) {

    }

    /**
     * Declares JSONException so that an override building JSON here may throw it without wrapping.
     */
    @Override
    public void onButtonClick() throws JSONException {

    }
}
