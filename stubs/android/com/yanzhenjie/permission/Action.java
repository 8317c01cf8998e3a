// Stands in for com.yanzhenjie.permission.Action of AndPermission (com.yanzhenjie:permission, not
// served here): the callback that receives the permissions a request ended with.
package com.yanzhenjie.permission;

/** Called with the result of a permission request. */
public interface Action<T> {
    void onAction(T data);
}
