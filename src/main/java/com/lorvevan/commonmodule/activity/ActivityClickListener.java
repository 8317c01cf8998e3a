/*
 * Sends a view click to one of three handlers chosen by kind: 0 goes to
 * BaseTransparentToolbarActivity.onToolbarBackClick, 1 to
 * BlockViewClickListenerKt.handleBlockClick with target as a one-argument function, and any other
 * kind to CommonErrorRetryView.onRetryClick. target must match the cast for its kind, or the click
 * throws ClassCastException.
 */
package com.lorvevan.commonmodule.activity;

import android.view.View;

import com.lorvevan.commonmodule.listener.BlockViewClickListenerKt;
import com.lorvevan.commonmodule.view.CommonErrorRetryView;

import kotlin.jvm.functions.Function1;

public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public ActivityClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                BaseTransparentToolbarActivity.onToolbarBackClick((BaseTransparentToolbarActivity) target, view);
                break;
            case 1:
                BlockViewClickListenerKt.handleBlockClick((Function1) target, view);
                break;
            default:
                CommonErrorRetryView.onRetryClick((CommonErrorRetryView) target, view);
                break;
        }
    }
}
