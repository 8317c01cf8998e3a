/*
 * Callbacks from a dialog: cancel and confirm are given the dialog itself, while dismissal by an
 * outside tap or the back key passes nothing.
 */
package com.lorvevan.commonmodule.dialog.base.listener;

import android.app.Dialog;

public interface DialogClickListener {

    /**
     * 关闭dialog，如果有EditText,请先关闭键盘，以防底下的activity界面跟着跳一下
     *
     * @param view
     */
    public void onClickCancel(Dialog view);

    /**
     * 点击了确定
     *
     * @param view
     */
    public void onConfirm(Dialog view);

    /**
     * 点击dialog之外或点击了返回键
     */
    public void onClickOutsideOrBackCancel();
}
