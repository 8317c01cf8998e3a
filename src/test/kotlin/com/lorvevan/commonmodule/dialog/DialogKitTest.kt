/*
 * Exercises the dialog helpers (createCommonDialog, createCustomDialog, createBottomDialog,
 * ListDialogFragment and LoadingHelper) from a Robolectric-built SchemaErrorActivity. Each test
 * creates a dialog, calls idle() so the pending fragment transaction commits and the dialog shows,
 * then picks it up through ShadowDialog. It then drives the dialog with clicks, Back or an outside
 * touch and checks the listener calls, isShowing and the host's fragment list. Clicks records the
 * callbacks in arrival order so a test can compare the exact sequence. Several checks require that
 * a closed dialog's fragment is also gone from supportFragmentManager, not only hidden.
 */
package com.lorvevan.commonmodule.dialog

import android.app.Dialog
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.lorvevan.AppTestSupport
import com.lorvevan.commonmodule.R
import com.lorvevan.commonmodule.dialog.base.listener.DialogClickListener
import com.lorvevan.commonmodule.dialog.base.listener.DialogListAdapterItemClick
import com.lorvevan.commonmodule.dialog.base.listener.DialogViewListener
import com.lorvevan.commonmodule.dialog.bottombehavior.BottomFragment
import com.lorvevan.commonmodule.dialog.data.DialogData
import com.lorvevan.commonmodule.dialog.list.ListDialogFragment
import com.lorvevan.commonmodule.router.SchemaErrorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The dialog kit through its entry points, hosted by an app screen built on BaseActivity. */
@RunWith(RobolectricTestRunner::class)
class DialogKitTest : AppTestSupport() {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own activity.
     * setup() takes it through create, start and resume, so dialog fragment transactions can
     * commit on it.
     */
    private val activity = Robolectric.buildActivity(SchemaErrorActivity::class.java).setup().get()

    /**
     * Appends one name per callback to calls. Only onClickCancel keeps its Dialog argument, in
     * handed, so a test can check that the cancel button reports the dialog on screen.
     */
    private class Clicks : DialogClickListener {
        val calls = mutableListOf<String>()
        var handed: Dialog? = null
        override fun onClickCancel(view: Dialog?) { calls += "cancel"; handed = view }
        override fun onConfirm(view: Dialog?) { calls += "confirm" }
        override fun onClickOutsideOrBackCancel() { calls += "outsideOrBack" }
    }

    /**
     * Must follow idle(), because the dialog only shows once the fragment transaction has run; it
     * fails if the latest dialog is already closed.
     */
    private fun shown(): Dialog = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }

    /**
     * Depth-first search that returns the first TextView whose text equals the string exactly, or
     * null. The bottom sheet rows are found by their text because they have no ids known to the
     * test.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun commonDialogButtonsReachTheListenerAndBackCancels() {
        val clicks = Clicks()
        createCommonDialog(activity, DialogData(title = "t"), clicks)
        idle()
        val dialog = shown()
        // Both buttons are clicked before any check. With a listener given, neither click
        // dismisses, so the second click still lands on a live dialog.
        dialog.findViewById<View>(R.id.dialogCommonBottomCancel).performClick()
        dialog.findViewById<View>(R.id.dialogCommonBottomConfirm).performClick()
        // with a listener, closing is the listener's job: it gets the dialog
        assertTrue(dialog.isShowing)
        assertSame(dialog, clicks.handed)
        // Back is reported as outsideOrBack and, unlike the buttons, also closes the dialog and
        // removes its fragment.
        dialog.onBackPressed()
        idle()
        assertEquals(listOf("cancel", "confirm", "outsideOrBack"), clicks.calls)
        assertFalse(dialog.isShowing)
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())
    }

    @Test
    fun commonDialogWithoutListenerDismissesOnEitherButton() {
        // The same scenario runs once per button, each time with a new dialog and no listener.
        // Each round must leave the fragment list empty, so the next round starts from a clean
        // host.
        for (button in listOf(R.id.dialogCommonBottomCancel, R.id.dialogCommonBottomConfirm)) {
            createCommonDialog(activity, DialogData(isBlackBg = false))
            idle()
            val dialog = shown()
            dialog.findViewById<View>(button).performClick()
            idle()
            assertFalse(dialog.isShowing)
            assertTrue(activity.supportFragmentManager.fragments.isEmpty())
        }
    }

    @Test
    fun customDialogHandsItsLayoutAndSizeToTheViewListener() {
        var seen: View? = null
        val clicks = Clicks()
        // The 600 by 400 size in DialogData must reach the window's layout attributes, as checked
        // below.
        createCustomDialog(
            activity, DialogData(layoutId = R.layout.dialog_privacy_security_layout, width = 600, height = 400),
            DialogViewListener { v, _ -> seen = v }, clicks, "custom"
        )
        idle()
        val dialog = shown()
        // the listener gets the given layout, the one the dialog shows
        assertNotNull(seen!!.findViewById<View>(R.id.privacySecurityConfirmBtn))
        // assertSame proves the listener got the very view the dialog shows, not a second
        // inflation of the same layout.
        assertSame(dialog.findViewById<View>(R.id.privacySecurityContent), seen!!.findViewById<View>(R.id.privacySecurityContent))
        assertEquals(600, dialog.window!!.attributes.width)
        assertEquals(400, dialog.window!!.attributes.height)
        // a touch outside the window cancels it
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0f, 0f, 0))
        idle()
        assertEquals(listOf("outsideOrBack"), clicks.calls)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun listDialogItemTapReachesItsListener() {
        var tapped: String? = null
        // The click gets the row holder, the whole list and the dialog. Tapping row 1 gives
        // data[1], "相册", and the click itself dismisses.
        ListDialogFragment.newInstance(list = listOf("拍照", "相册"), click = DialogListAdapterItemClick<String> { holder, data, dialog ->
            tapped = data[holder.bindingAdapterPosition]
            dialog.dismiss()
        }).showDialog(activity, "list")
        idle()
        val dialog = shown()
        val list = dialog.findViewById<RecyclerView>(R.id.dialogListRecyclerView)
        // One child per item: two strings give two rows.
        assertEquals(2, list.childCount)
        // The tap goes to the row's android.R.id.text1 view, which is where the item click is
        // attached.
        list.getChildAt(1).findViewById<View>(android.R.id.text1).performClick()
        idle()
        assertEquals("相册", tapped)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun bottomSheetItemTapCancelRowAndBackClose() {
        var tapped: String? = null
        val items = mutableListOf("男", "女")
        // This item click does not dismiss, so the sheet stays open after the tap on "女" and only
        // the cancel row closes it.
        createBottomDialog(activity, items, DialogListAdapterItemClick<String> { holder, data, _ ->
            tapped = data[holder.bindingAdapterPosition]
        }, tag = "bottom")
        idle()
        var dialog = shown()
        findText(dialog.window!!.decorView, "女")!!.performClick()
        assertEquals("女", tapped)
        // the cancel row closes the sheet when no click listener is given
        findText(dialog.window!!.decorView, "取消")!!.performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())

        // Back on the host screen reaches the sheet through BackHandlerHelper and closes it, not the screen
        createBottomDialog(activity, items, tag = "bottom")
        idle()
        dialog = shown()
        assertTrue(activity.supportFragmentManager.fragments.single() is BottomFragment)
        activity.onBackPressed()
        idle()
        assertFalse(dialog.isShowing)
        // The activity not finishing shows that the sheet consumed the Back press.
        assertFalse(activity.isFinishing)
    }

    /**
     * Only the dialogs still on screen, so those closed earlier in the same test are not matched.
     */
    private fun showing(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    /** Dismisses the fragment that shows [dialog], as its own code would. */
    private fun dismissFragmentOf(dialog: Dialog) {
        // Every fragment is cast to DialogFragment, so the host must hold nothing else. single
        // fails if no fragment, or more than one, owns the dialog.
        activity.supportFragmentManager.fragments.map { it as DialogFragment }.single { it.dialog === dialog }.dismiss()
        idle()
    }

    /** Two dialogs made one after the other, before either is built, each keep their own data and
     *  listeners, also when the other one goes away. */
    @Test
    fun dialogsMadeTogetherKeepTheirOwnDataAndListeners() {
        val a = Clicks()
        val b = Clicks()
        // Both dialogs are requested before idle(), so neither is built when the second one is
        // made. Shared state between them would show up here as swapped titles or listeners.
        createCommonDialog(activity, DialogData(title = "A"), a, tag = "a")
        createCommonDialog(activity, DialogData(title = "B"), b, tag = "b")
        idle()
        // Finds the dialog on screen by its title text; single fails if both dialogs show the same
        // title.
        fun titled(title: String) = showing().single { it.findViewById<TextView>(R.id.dialogCommonTitle)?.text?.toString() == title }
        val dialogA = titled("A")
        dialogA.findViewById<View>(R.id.dialogCommonBottomConfirm).performClick()
        assertEquals(listOf("confirm"), a.calls)
        // B is closed from outside its own buttons. A's Back must then still reach a, and b must
        // see no call at all.
        dismissFragmentOf(titled("B"))
        dialogA.onBackPressed()
        idle()
        assertEquals(listOf("confirm", "outsideOrBack"), a.calls)
        assertTrue(b.calls.isEmpty())

        var seenC: View? = null
        var seenD: View? = null
        val c = Clicks()
        createCustomDialog(activity, DialogData(layoutId = R.layout.dialog_privacy_security_layout), DialogViewListener { v, _ -> seenC = v }, c, "c")
        // The second dialog uses the common layout, so the two listeners' views can be told apart
        // by an id that only one layout has.
        createCustomDialog(activity, DialogData(layoutId = R.layout.dialog_common), DialogViewListener { v, _ -> seenD = v }, Clicks(), "d")
        idle()
        assertNotNull(seenC!!.findViewById<View>(R.id.privacySecurityConfirmBtn))
        assertNotNull(seenD!!.findViewById<View>(R.id.dialogCommonTitle))
        dismissFragmentOf(showing().single { it.findViewById<View>(R.id.dialogCommonTitle) != null })
        showing().single { it.findViewById<View>(R.id.privacySecurityConfirmBtn) != null }.onBackPressed()
        idle()
        assertEquals(listOf("outsideOrBack"), c.calls)
    }

    /** Back goes to the topmost of two bottom sheets, once. */
    @Test
    fun backClosesTheTopmostBottomSheet() {
        createBottomDialog(activity, mutableListOf("男"), tag = "first")
        createBottomDialog(activity, mutableListOf("女"), tag = "second")
        idle()
        // The destructuring relies on the fragments being listed in the order they were added:
        // first, then second.
        val (first, second) = activity.supportFragmentManager.fragments.map { (it as BottomFragment).dialog!! }
        activity.onBackPressed()
        idle()
        assertTrue(first.isShowing)
        assertFalse(second.isShowing)
    }

    @Test
    fun loadingShowsItsMessageAndHides() {
        val loading = LoadingHelper.create()
        loading.showLoading(activity, "提交中")
        idle()
        val dialog = shown()
        val message = dialog.findViewById<TextView>(R.id.tv_message)
        assertEquals(View.VISIBLE, message.visibility)
        assertEquals("提交中", message.text.toString())
        // not cancelable: Back leaves it up
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        loading.hideLoading()
        idle()
        assertFalse(dialog.isShowing)
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())
    }
}
