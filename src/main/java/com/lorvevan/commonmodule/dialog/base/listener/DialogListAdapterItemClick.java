/*
 * Callback for a tapped list row in a dialog, given the row's holder, the whole data list and the
 * dialog.
 */
package com.lorvevan.commonmodule.dialog.base.listener;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 点击列表item回调
 *
 * @param <T>
 */
public interface DialogListAdapterItemClick<T> {
    public void itemClick(RecyclerView.ViewHolder helper, List<? extends T> mData, Dialog dialog);
}
