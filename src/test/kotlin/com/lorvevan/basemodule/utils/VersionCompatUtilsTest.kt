package com.lorvevan.basemodule.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class VersionCompatUtilsTest {

    /** A URL that does not decode comes back as given. */
    @Test
    fun malformedPercentSequenceGivesTheInput() {
        // The trailing "%" has no two hex digits after it, so it cannot decode.
        assertEquals("https://m.example/a?q=100%", parseDecodeUrl("https://m.example/a?q=100%"))
        assertEquals("https://m.example/a?q=a b", parseDecodeUrl("https://m.example/a?q=a%20b"))
    }
}
