/*
 * Drives requestMyPermissions on a set-up WebBrowserActivity through Robolectric's permission
 * shadows. When all permissions are granted, success is called without asking; otherwise the whole
 * set is requested once under PERMISSION_CODE, and an answer reaches the failure callback only
 * under that code.
 */
package com.lorvevan.commonmodule.activity

import android.Manifest
import android.content.pm.PackageManager
import com.lorvevan.AppTestSupport
import com.lorvevan.commonmodule.webview.WebBrowserActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** requestMyPermissions of BasePermissionActivity, hosted by the app's web screen that extends it. */
@RunWith(RobolectricTestRunner::class)
class BasePermissionActivityTest : AppTestSupport() {

    /**
     * JUnit makes a new test object for each test, so each test gets its own activity and empty
     * callback results.
     */
    private val activity = Robolectric.buildActivity(WebBrowserActivity::class.java).setup().get()
    private val perms = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private var granted: List<String>? = null
    private var denied: List<String>? = null

    /**
     * The callbacks store what they receive, so a null list means that callback never ran.
     */
    private fun request() = activity.requestMyPermissions(perms, { granted = it.toList() }, { denied = it.toList() })

    @Test
    fun grantedPermissionsGoStraightToSuccess() {
        shadowOf(activity.application).grantPermissions(*perms)
        request()
        assertEquals(perms.toList(), granted)
        assertNull(denied)
        // No system request was made, since nothing was missing.
        assertNull(shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun deniedPermissionsAreAskedForThenFailWithTheirNames() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(activity.application).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        request()
        val asked = shadowOf(activity).lastRequestedPermission
        // The whole set is asked for, not only the missing permission.
        assertArrayEquals(perms, asked.requestedPermissions)
        assertEquals(BasePermissionActivity.PERMISSION_CODE, asked.requestCode)
        // the user's answer: storage refused
        val results = intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results)
        assertNull(granted)
        // Only the refused permission is reported, as its name, a dash and its result code;
        // PERMISSION_DENIED is -1, hence the suffix.
        assertEquals(listOf("${Manifest.permission.WRITE_EXTERNAL_STORAGE}-1"), denied)
        // an answer to another request is not theirs
        denied = null
        // A result under another request code must not call the failure callback.
        activity.onRequestPermissionsResult(asked.requestCode + 1, perms, results)
        assertNull(denied)
    }

    /** With several permissions missing, the set is asked for once: no second request is rejected. */
    @Test
    fun severalDeniedPermissionsAreAskedForOnce() {
        shadowOf(activity.application).denyPermissions(*perms)
        request()
        assertArrayEquals(perms, shadowOf(activity).lastRequestedPermission.requestedPermissions)
        // This log message would appear if a second set were requested while one was still
        // pending, so its absence shows a single request.
        assertTrue(ShadowLog.getLogsForTag("Activity").none { it.msg.startsWith("Can request only one set of permissions") })
        assertNull(granted)
    }
}
