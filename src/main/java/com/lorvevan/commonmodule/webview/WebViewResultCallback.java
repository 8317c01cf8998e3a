/*
 * Routes an activity result to one of two static handlers on the web fragment, chosen by the class
 * id fixed at construction.
 */
package com.lorvevan.commonmodule.webview;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

public final class WebViewResultCallback implements ActivityResultCallback {
    public final int classId;
    public final WebViewBaseFragment fragment;

    public WebViewResultCallback(WebViewBaseFragment fragment, int classId) {
        this.classId = classId;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        // Id 0 expects an ActivityResult from an image pick. Every other id is cast to a Map and
        // treated as a permissions result, so the id must match what the launcher returns.
        switch (classId) {
            case 0:
                WebViewBaseFragment.onImagePickResult(fragment, (ActivityResult) result);
                return;
            default:
                WebViewBaseFragment.onPermissionsResult(fragment, (Map) result);
                return;
        }
    }

}
