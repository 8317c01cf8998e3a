package com.lorvevan.minemodule;

/**
 * Declares the activity injection method of the mine module; nothing in the module injects fields
 * through it.
 */
public interface MineActivityInjector {
    /**
     * Takes no target, so it receives no activity to set fields on.
     */
    void injectActivity();
}
