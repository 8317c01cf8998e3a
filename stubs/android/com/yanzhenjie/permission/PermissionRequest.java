// Stands in for the runtime-permission request of AndPermission (com.yanzhenjie:permission, not
// served here). Permissions are checked with ContextCompat and asked for through the platform's
// request of the hosting activity (its ActivityResultRegistry, i.e. ActivityCompat.requestPermissions).
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One request: permissions already granted are not asked for again; when all are granted the
 * granted action gets the whole list, otherwise the denied action gets the ones still missing.
 */
public final class PermissionRequest {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final Context context;

    private final List<String> permissions;

    private Action<List<String>> granted;

    private Action<List<String>> denied;

    PermissionRequest(Context context, List<String> permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    public PermissionRequest onGranted(Action<List<String>> granted) {
        this.granted = granted;
        return this;
    }

    public PermissionRequest onDenied(Action<List<String>> denied) {
        this.denied = denied;
        return this;
    }

    public void start() {
        List<String> missing = missingPermissions();
        if (missing.isEmpty()) {
            dispatch(missing);
            return;
        }
        ComponentActivity activity = findActivity(context);
        if (activity == null) {
            // Without an activity there is no screen to ask on, so the request ends as denied.
            dispatch(missing);
            return;
        }
        final List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>(1);
        launcher.add(activity.getActivityResultRegistry().register(
                "AndPermission#" + NEXT_KEY.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    launcher.get(0).unregister();
                    dispatch(missingPermissions());
                }));
        launcher.get(0).launch(missing.toArray(new String[0]));
    }

    private List<String> missingPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    private void dispatch(List<String> missing) {
        if (missing.isEmpty()) {
            if (granted != null) {
                granted.onAction(new ArrayList<>(permissions));
            }
        } else if (denied != null) {
            denied.onAction(missing);
        }
    }

    private static ComponentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof ComponentActivity) {
                return (ComponentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
