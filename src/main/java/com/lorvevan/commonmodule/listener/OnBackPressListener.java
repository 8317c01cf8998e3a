package com.lorvevan.commonmodule.listener;

/**
 * Second back-press contract, returning a boolean from onBackPress.
 */
public interface OnBackPressListener {
    boolean onBackPress();
}
