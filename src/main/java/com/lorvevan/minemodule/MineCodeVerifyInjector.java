package com.lorvevan.minemodule;

/**
 * Declares the one injection method for MineCodeVerifyActivity.
 */
public interface MineCodeVerifyInjector {
    /**
     * Hilt_MineCodeVerifyActivity.inject calls this once per instance, passing itself.
     */
    void injectCodeVerify(MineCodeVerifyActivity activity);
}
