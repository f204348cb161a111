/*
 * Formats the current moment as a UTC timestamp with milliseconds. It keeps one SimpleDateFormat
 * per thread because that class is not thread-safe.
 */
package com.welredor.android.ads

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Outputs the current time as a UTC String.
 */
object CurrentTimeAdapter {

    private val formatter = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue(): SimpleDateFormat? = createFormatter()
    }

    private fun createFormatter(): SimpleDateFormat {
        // The Z is a quoted literal, so the text is only correct because the UTC zone is set next.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("UTC")

        return sdf
    }

    private fun getFormatter(): SimpleDateFormat {
        val format = formatter.get() ?: createFormatter().also { formatter.set(it) }
        return format
    }

    fun currentTimeAsString(): String {
        return getFormatter().format(Date())
    }
}
