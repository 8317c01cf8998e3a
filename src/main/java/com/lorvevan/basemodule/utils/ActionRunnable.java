/*
 * Runs one of two actions chosen by kind: kind 0 hands target, as a Function0, to
 * UtilsKt.invokeCallback, and any other kind shows target, as a String, through Toast.showText.
 * The cast happens only in run, so a target that does not match its kind throws ClassCastException
 * when run, not when built.
 */
package com.lorvevan.basemodule.utils;

import com.lorvevan.commonmodule.view.Toast;

import kotlin.jvm.functions.Function0;

public final class ActionRunnable implements Runnable {
    public final int kind;

    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                UtilsKt.invokeCallback((Function0) target);
                break;
            default:
                Toast.showText((String) target);
                break;
        }
    }
}
