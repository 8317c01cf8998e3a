/*
 * Holds the privacy-dialog version and the agreement and privacy page URLs as private constants,
 * read through getters on the single INSTANCE.
 */
package com.lorvevan.loginmodule.constant;

public final class UserConstantInfo {
    public static final UserConstantInfo INSTANCE = new UserConstantInfo();

    public final int getUSER_PRIVACY_DIALOG_SHOW_VERSION() {
        return USER_PRIVACY_DIALOG_SHOW_VERSION;
    }

    public final String getAGREEMENTS_URL() {
        return AGREEMENTS_URL;
    }

    public final String getPRIVACY_URL() {
        return PRIVACY_URL;
    }

    private static final int USER_PRIVACY_DIALOG_SHOW_VERSION = 1;

    private static final String AGREEMENTS_URL = "https://shop.example/register-agreement.html";

    private static final String PRIVACY_URL = "https://shop.example/privacy-agreement.html";

    /**
     * The private constructor keeps INSTANCE the only object, so callers go through
     * UserConstantInfo.INSTANCE.
     */
    private UserConstantInfo(){

    }
}
