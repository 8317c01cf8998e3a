// Stands in for the runtime-permission option of AndPermission (com.yanzhenjie:permission, not
// served here), which names the permissions of a request.
package com.yanzhenjie.permission;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

/** Names the runtime permissions to request for one context. */
public final class RuntimeOption {

    private final Context context;

    RuntimeOption(Context context) {
        this.context = context;
    }

    public PermissionRequest permission(String... permissions) {
        return new PermissionRequest(context, new ArrayList<>(Arrays.asList(permissions)));
    }
}
