/*
 * Checks that a string written through an ItemPreference property delegate persists in MMKV and is
 * read back by a new store, both as text and parsed into TokenResponseData.
 */
package com.lorvevan.basemodule.sp

import com.lorvevan.AppTestSupport
import com.lorvevan.masterproject.data.TokenResponseData
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ItemPreferenceTest : AppTestSupport() {

    class Store(prefs: MMKV) {
        val pref = ItemPreference(prefs, "tokens", TokenResponseData::class.java)
        var tokens: String by pref
    }

    /** A value stored before a restart is read back by a new store, also as its object. */
    @Test
    fun storedValueIsReadAfterRestart() {
        val prefs = MMKV.mmkvWithID("item_preference_test")
        Store(prefs).tokens = """{"token":"t1","refreshToken":"r1"}"""
        // A second store over the same MMKV id stands for a restart, so its read must come from
        // storage, not from the first store.
        val restarted = Store(MMKV.mmkvWithID("item_preference_test"))
        assertEquals("""{"token":"t1","refreshToken":"r1"}""", restarted.tokens)
        assertEquals(TokenResponseData("t1", "r1"), restarted.pref.item)
    }
}
