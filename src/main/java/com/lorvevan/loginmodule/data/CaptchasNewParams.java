/*
 * Request body for getSmsCode, carrying the phone, the Geetest challenge, validate and seccode
 * values, and the extra ids and timing strings that go with the SMS request. Every field is a
 * String that starts as null. Callers fill the fields through the setters after choosing a
 * constructor. toString is the only method with logic, and it shows every field for logging or
 * debugging.
 */
package com.lorvevan.loginmodule.data;

public final class CaptchasNewParams {

    public final String getCaptchaId() {
        return this.captchaId;
    }

    public final void setCaptchaId(String  captchaId) {
        this.captchaId = captchaId;
    }

    public final String getCaptchaValue() {
        return this.captchaValue;
    }

    public final void setCaptchaValue(String  captchaValue) {
        this.captchaValue = captchaValue;
    }

    public final String getGeetest_challenge() {
        return this.geetest_challenge;
    }

    public final void setGeetest_challenge(String  geetest_challenge) {
        this.geetest_challenge = geetest_challenge;
    }

    public final String getGeetest_seccode() {
        return this.geetest_seccode;
    }

    public final void setGeetest_seccode(String  geetest_seccode) {
        this.geetest_seccode = geetest_seccode;
    }

    public final String getGeetest_validate() {
        return this.geetest_validate;
    }

    public final void setGeetest_validate(String  geetest_validate) {
        this.geetest_validate = geetest_validate;
    }

    public final String getGeetestlog_id() {
        return this.geetestlog_id;
    }

    public final void setGeetestlog_id(String  geetestlog_id) {
        this.geetestlog_id = geetestlog_id;
    }

    public final String getInitialize_dt() {
        return this.initialize_dt;
    }

    public final void setInitialize_dt(String  initialize_dt) {
        this.initialize_dt = initialize_dt;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final void setPhone(String  phone) {
        this.phone = phone;
    }

    public final String getRegister_dt() {
        return this.register_dt;
    }

    public final void setRegister_dt(String  register_dt) {
        this.register_dt = register_dt;
    }

    public final String getRegister_re_dt() {
        return this.register_re_dt;
    }

    public final void setRegister_re_dt(String  register_re_dt) {
        this.register_re_dt = register_re_dt;
    }

    public final String getUniqueKey() {
        return this.uniqueKey;
    }

    public final void setUniqueKey(String  uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    /**
     * Leaves all eleven fields null; each value that belongs in the request must then be set
     * explicitly.
     */
    public CaptchasNewParams() {
    }

    /**
     * Sets only captchaId and captchaValue. The Geetest fields, phone, uniqueKey and the three
     * timing fields stay null until their setters run.
     */
    public CaptchasNewParams(String captchaId, String captchaValue) {
        this.captchaId = captchaId;
        this.captchaValue = captchaValue;
    }

    private String captchaId;

    private String captchaValue;

    private String geetest_challenge;

    private String geetest_seccode;

    private String geetest_validate;

    private String geetestlog_id;

    private String initialize_dt;

    private String phone;

    private String register_dt;

    private String register_re_dt;

    private String uniqueKey;

    /**
     * Prints fields in a fixed order that differs from the declaration order, with phone and
     * uniqueKey placed right after the captcha pair. For example, new CaptchasNewParams("a", "b")
     * prints as "CaptchasNewParams(captchaId=a, captchaValue=b, phone=null, uniqueKey=null, ...)".
     */
    @Override
    public String toString() {
        // Null fields print as "null" through StringBuilder.append.
        StringBuilder builder = new StringBuilder();
        // The appends are split across two statements only for length.
        builder.append("CaptchasNewParams(captchaId=").append(captchaId).append(", captchaValue=").append(captchaValue).append(", phone=").append(phone).append(", uniqueKey=").append(uniqueKey).append(", geetest_challenge=").append(geetest_challenge).append(", geetest_validate=").append(geetest_validate).append(", geetest_seccode=").append(geetest_seccode).append(", initialize_dt=").append(initialize_dt).append(", register_dt=");
        // Finishes the field list, so all eleven fields appear once; a new field must be appended
        // here to show up.
        builder.append(register_dt).append(", register_re_dt=").append(register_re_dt).append(", geetestlog_id=").append(geetestlog_id).append(")");
        // Returns a new String on each call.
        return builder.toString();
    }
}
