/*
 * Callback given a dialog's loaded child view together with that dialog.
 */
package com.lorvevan.commonmodule.dialog.base.listener;

import android.app.Dialog;
import android.view.View;

/**
 * dialog子View加载回调
 */
public interface DialogViewListener {

    public void onDialogView(View v, Dialog dialog);

}
