package com.lorvevan.minemodule;

/**
 * Declares the injection method for MineAccountCancelActivity, which has no injected fields.
 */
public interface MineAccountCancelInjector {
    /**
     * Has no activity parameter; Hilt_MineAccountCancelActivity.inject calls it once per instance.
     */
    void injectAccountCancel();
}
