package timeformat

import org.junit.Assert.assertEquals
import org.junit.Test

class TimeFormatTest {
    @Test
    fun formatsMinutesAndSeconds() {
        assertEquals("00:00", 0L.formatTime())
        assertEquals("01:35", 95_000L.formatTime())
        assertEquals("59:59", 3_599_999L.formatTime())
    }

    @Test
    fun addsHoursFromOneHour() {
        assertEquals("01:00:05", 3_605_000L.formatTime())
    }

    @Test
    fun negativeCountsAsZero() {
        assertEquals("00:00", (-1_000L).formatTime())
    }
}
