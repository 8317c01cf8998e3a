/*
 * Mutable holder for the captcha data that getGeetestCheck decodes from the reply's ResponseBody.
 * The Retrofit converter fills its fields. All six fields are Strings, success included, and each
 * stays null when the reply omits it.
 */
package com.lorvevan.loginmodule.data;

public final class CaptchasNewEntity {
    public final String getChallenge() {
        return this.challenge;
    }

    public final void setChallenge(String  challenge) {
        this.challenge = challenge;
    }

    public final String getGeetestLogId() {
        return this.geetestLogId;
    }

    public final void setGeetestLogId(String  geetestLogId) {
        this.geetestLogId = geetestLogId;
    }

    public final String getGt() {
        return this.gt;
    }

    public final void setGt(String  gt) {
        this.gt = gt;
    }

    public final String getSuccess() {
        return this.success;
    }

    public final void setSuccess(String  success) {
        this.success = success;
    }

    public final String getUniqueKey() {
        return this.uniqueKey;
    }

    public final void setUniqueKey(String  uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public final String getVerifyType() {
        return this.verifyType;
    }

    public final void setVerifyType(String  verifyType) {
        this.verifyType = verifyType;
    }

    private String challenge;

    private String geetestLogId;

    private String gt;

    /**
     * A String rather than a boolean, so callers must compare its text, and a missing value reads
     * as null, not false.
     */
    private String success;

    private String uniqueKey;

    private String verifyType;
}
