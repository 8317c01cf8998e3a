package com.lorvevan.commonmodule.listener;

/**
 * Callback receiving a boolean resumed flag through onMyResume.
 */
public interface OnResumeListener {
    void onMyResume(boolean resumed);
}
