/*
 * Checks the dialog helpers on a fresh FragmentActivity: createCommonDialog writes DialogData's
 * texts onto the common layout's views and can hide the cancel button, and createCustomDialog
 * applies the window gravity and the cancelable flag.
 */
package com.lorvevan.commonmodule.dialog

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lorvevan.AppTestSupport
import com.lorvevan.commonmodule.R
import com.lorvevan.commonmodule.dialog.data.DialogData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DialogDataTest : AppTestSupport() {

    /**
     * Each call builds and sets up a new host activity.
     */
    private fun host() = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun android.app.Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** createCommonDialog puts the DialogData's texts on the dialog's views; cancelInvisible leaves
     *  the confirm button alone. */
    @Test
    fun commonDialogShowsTheGivenTexts() {
        val activity = host()
        createCommonDialog(activity, DialogData(title = "注销账号", content = "确定注销吗？",
            cancelName = "再想想", confirmName = "注销"))
        // The looper is idled before the dialog is read, in case showing it was posted to the main
        // looper.
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("注销账号", dialog.text(R.id.dialogCommonTitle))
        assertEquals("确定注销吗？", dialog.text(R.id.dialogCommonContent))
        assertEquals("再想想", dialog.text(R.id.dialogCommonBottomCancel))
        assertEquals("注销", dialog.text(R.id.dialogCommonBottomConfirm))

        // A second dialog on the same activity, which getLatestDialog now returns instead of the
        // first.
        createCommonDialog(activity, DialogData(confirmName = "知道了", cancelInvisible = true))
        idle()
        val single = ShadowDialog.getLatestDialog()
        assertEquals(View.GONE, single.findViewById<View>(R.id.dialogCommonBottomCancel).visibility)
        assertEquals("知道了", single.text(R.id.dialogCommonBottomConfirm))
    }

    /** createCustomDialog shows the DialogData's layout with its window settings: bottom gravity,
     *  and cancelable = false keeps it open on Back (layout and size: DialogKitTest). */
    @Test
    fun customDialogTakesGravityAndCancelable() {
        // topLeftRadius is passed but not checked here.
        createCustomDialog(host(), DialogData(layoutId = R.layout.dialog_common, gravity = Gravity.BOTTOM,
            cancelable = false, topLeftRadius = 8))
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(Gravity.BOTTOM, dialog.window!!.attributes.gravity)
        // With cancelable false, Back leaves the dialog showing.
        dialog.onBackPressed()
        idle()
        assertTrue(dialog.isShowing)
    }
}
