// Stands in for com.geetest.sdk.GT3ConfigBean of the Geetest captcha SDK (not served here): the
// settings of a captcha flow and the first-step (api1) parameters the app hands over.
package com.geetest.sdk;

import org.json.JSONObject;

/** Settings of one captcha flow. Only the setters the app calls. */
public class GT3ConfigBean {

    private int pattern;

    private boolean canceledOnTouchOutside = true;

    private String lang;

    private int timeout;

    private int webviewTimeout;

    private GT3Listener listener;

    private JSONObject api1Json;

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setWebviewTimeout(int webviewTimeout) {
        this.webviewTimeout = webviewTimeout;
    }

    public void setListener(GT3Listener listener) {
        this.listener = listener;
    }

    /** The first-step parameters from the app's server: gt, challenge and success. */
    public void setApi1Json(JSONObject api1Json) {
        this.api1Json = api1Json;
    }

    GT3Listener getListener() {
        return listener;
    }

    JSONObject getApi1Json() {
        return api1Json;
    }
}
