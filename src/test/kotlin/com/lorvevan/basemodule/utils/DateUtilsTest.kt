package com.lorvevan.basemodule.utils

import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

class DateUtilsTest {

    /** The string is read as China time (UTC+8). */
    @Test
    fun stringDateIsChinaTime() {
        // 08:00 at UTC+8 is 00:00 UTC, so the expected millis are that day's UTC midnight.
        assertEquals(1704067200000L, DateUtils.getStringDate("2024-01-01T08:00:00").time)
    }

    /** Monday is 0 and Sunday 6, also where the week starts on Monday. */
    @Test
    fun weekDayWithMondayFirstLocale() {
        // Locale.FRANCE starts weeks on Monday, so a count taken from the locale's first weekday
        // would give other numbers.
        val cal = Calendar.getInstance(Locale.FRANCE)
        cal.set(2024, Calendar.JANUARY, 1)
        // The 1st of this January is a Monday and the 7th the Sunday after it.
        assertEquals(0, DateUtils.getWeekDay(cal))
        cal.set(2024, Calendar.JANUARY, 7)
        assertEquals(6, DateUtils.getWeekDay(cal))
    }
}
