package com.lorvevan.commonmodule.fragment;

import android.view.View;

import com.lorvevan.commonmodule.listener.BlockViewClickListenerKt;

import kotlin.jvm.functions.Function1;

/**
 * kind 0 handles toolbar back on a BaseToolBarFragment; any other kind expects a (View) -> Unit
 * target, otherwise the cast fails on click.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public FragmentClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                BaseToolBarFragment.onToolbarBackClick((BaseToolBarFragment) target, view);
                break;
            default:
                BlockViewClickListenerKt.handleClick((Function1) target, view);
                break;
        }
    }
}
