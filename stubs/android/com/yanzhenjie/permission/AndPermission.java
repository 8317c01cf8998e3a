// Stands in for com.yanzhenjie.permission.AndPermission (com.yanzhenjie:permission, not served
// here): the entry of the runtime-permission request chain. Only the members the app calls.
package com.yanzhenjie.permission;

import android.content.Context;

/** Starts a runtime-permission request for a context. */
public final class AndPermission {

    private AndPermission() {
    }

    public static Options with(Context context) {
        return new Options(context);
    }
}
