// Stands in for com.geetest.sdk.GT3ErrorBean of the Geetest captcha SDK (not served here): the
// reason a captcha flow failed.
package com.geetest.sdk;

/** Why a captcha flow failed. */
public class GT3ErrorBean {

    public String errorCode;

    public String errorDesc;

    public long duration;

    public String challenge;

    public GT3ErrorBean(String errorCode, String errorDesc, long duration, String challenge) {
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
        this.duration = duration;
        this.challenge = challenge;
    }

    @Override
    public String toString() {
        return "GT3ErrorBean{errorCode='" + errorCode + "', errorDesc='" + errorDesc + "', duration=" + duration
                + ", challenge='" + challenge + "'}";
    }
}
