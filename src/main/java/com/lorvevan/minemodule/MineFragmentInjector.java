package com.lorvevan.minemodule;

/**
 * Declares the one injection method for MineFragment.
 */
public interface MineFragmentInjector {
    /**
     * Receives the MineFragment instance whose dependencies are injected.
     */
    void injectFragment(MineFragment mineFragment);
}
