/*
 * Checks the absolute and relative timestamp texts of DateTimeUtils for one publish time,
 * including the empty result for unreadable input and the day boundary under a different device
 * zone.
 */
package app.util.time

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.TimeZone

class DateTimeUtilsTest {
    private val publishedSeconds = 1_700_000_000L // 2023-11-15 06:13:20 in Singapore

    @Test
    fun absoluteStyleShowsFullDateAndTime() {
        // The now argument is 0 here, yet the full publish date and time come out, given a
        // timestamp in seconds.
        assertEquals(
            "2023年11月15日 06:13",
            DateTimeUtils.formatTimestamp(AbsoluteTimeType, 0L, publishedSeconds.toString())
        )
    }

    @Test
    fun relativeStyleCountsFromNow() {
        val publishedMillis = publishedSeconds * 1000
        // 30 seconds after publishing reads as just now and 300 seconds as five minutes ago; this
        // timestamp is in milliseconds, unlike the seconds string above, and both are read.
        assertEquals("刚刚", DateTimeUtils.formatTimestamp(RelativeTimeFormat, publishedMillis + 30_000, publishedMillis.toString()))
        assertEquals("5分钟前", DateTimeUtils.formatTimestamp(RelativeTimeFormat, publishedMillis + 300_000, publishedMillis.toString()))
    }

    @Test
    fun unreadableTimestampGivesEmptyText() {
        // A five-digit timestamp and a null one both give empty text rather than throwing.
        assertEquals("", DateTimeUtils.formatTimestamp(RelativeTimeFormat, 0L, "12345"))
        assertEquals("", DateTimeUtils.formatTimestampNow(RelativeTimeFormat, null))
    }

    @Test
    fun sameSingaporeDayShowsTheTimeInAnyDeviceZone() {
        val deviceZone = TimeZone.getDefault()
        // The device zone is changed so the day is shown to be judged apart from the device's
        // zone; finally restores it for the other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            // Published 06:13 in Singapore, read three hours later the same Singapore day (still the
            // evening before in New York).
            val publishedMillis = publishedSeconds * 1000
            assertEquals("06:13", DateTimeUtils.formatTimestamp(RelativeTimeFormat, publishedMillis + 3 * 3_600_000, publishedMillis.toString()))
        } finally {
            TimeZone.setDefault(deviceZone)
        }
    }
}
