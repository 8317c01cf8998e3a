// Stands in for the options object of AndPermission (com.yanzhenjie:permission, not served here),
// which picks the kind of request to make for a context.
package com.yanzhenjie.permission;

import android.content.Context;

/** The kinds of request for one context; the app makes runtime-permission requests only. */
public final class Options {

    private final Context context;

    Options(Context context) {
        this.context = context;
    }

    public RuntimeOption runtime() {
        return new RuntimeOption(context);
    }
}
