package com.lorvevan.minemodule

import android.view.View
import com.lorvevan.AppTestSupport
import com.lorvevan.minemodule.service.MineSPHelper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MinePersonalRecommendSetActivityTest : AppTestSupport() {

    private fun confirmLatestDialog() {
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(com.lorvevan.commonmodule.R.id.dialogCommonBottomConfirm).performClick()
        idle()
    }

    @Test
    fun recommendSwitchTurnsOffAfterTheDialogAndOnAtOnce() {
        val activity = Robolectric.buildActivity(MinePersonalRecommendSetActivity::class.java).setup().get()
        // Recommendations are on for a fresh install.
        assertTrue(activity.binding.switchPersonalRecommend.isChecked)
        activity.binding.bottomLayout.performClick()
        idle()
        // Asked first: nothing changes until the dialog is confirmed.
        assertTrue(MineSPHelper.personalRecommendSet)
        confirmLatestDialog()
        assertFalse(activity.binding.switchPersonalRecommend.isChecked)
        assertFalse(MineSPHelper.personalRecommendSet)

        // A new instance reads the stored setting, so the off state survives reopening.
        val reopened = Robolectric.buildActivity(MinePersonalRecommendSetActivity::class.java).setup().get()
        assertFalse(reopened.binding.switchPersonalRecommend.isChecked)
        reopened.binding.bottomLayout.performClick()
        idle()
        // Turning it back on asks nothing: no dialog is confirmed and it changes at once.
        assertTrue(reopened.binding.switchPersonalRecommend.isChecked)
        assertTrue(MineSPHelper.personalRecommendSet)
    }
}
