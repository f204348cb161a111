/*
 * Formats and parses timestamps for display, always in the Singapore time zone. formatTimestamp
 * accepts a second or millisecond string. It picks between "just now", whole minutes, a clock
 * time, a month-day or a full date, depending on the style and on how the calendar date compares
 * with now. formatRelativeDate builds history-style day headers from string resources.
 * formatDayKey gives a zero-padded year-month-day key.
 */
package app.util.time

import android.content.Context
import logging.AppLogger
import com.zb.sph.zaobaochina.R
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.text.SimpleDateFormat
import java.util.TimeZone

object DateTimeUtils {

    private val historyHeaderTimeZone: TimeZone = TimeZone.getTimeZone("Asia/Singapore")

    /**
     * Read once on first use, so later changes to the default locale do not reach the header
     * formats.
     */
    private val historyHeaderLocale: Lazy<Locale> = lazy {
        Locale.getDefault()
    }

    /**
     * 按新加坡时区将日期格式化为字符串
     * @param pattern String yyyyMMdd yyyy-MM-dd HH:mm:ss等
     * @param date Date 要格式化的日期
     * @return String
     */
    fun formatDate(pattern: String, date: Date): String {
        // A new SimpleDateFormat per call avoids sharing that non-thread-safe class between
        // callers.
        val sdf = SimpleDateFormat(pattern, Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("Asia/Singapore")
        }
        return sdf.format(date)
    }

    // 将10位（秒）或13位（毫秒）时间戳相对 now 格式化为展示文本，无法解析时返回空串
    fun formatTimestamp(
        type: TimeStyle,
        now: Long,
        timestamp: String?,
    ): String {
        if (timestamp.isNullOrEmpty()) return ""
        // Only the length decides the unit. For example, "1700000000" (10 digits) is read as
        // seconds and becomes 1700000000000 ms. Any other length, or non-digit text, returns an
        // empty string.
        val createTimeMillis = when (timestamp.length) {
            13 -> timestamp.toLongOrNull()
            10 -> timestamp.toLongOrNull()?.times(1000)
            else -> null
        } ?: return ""

        val createCal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Singapore")).apply {
            timeInMillis = createTimeMillis
        }

        if (type is AbsoluteTimeType) {
            return formatDate("yyyy年MM月dd日 HH:mm", createCal.time)
        }

        val createYear = createCal.get(Calendar.YEAR)
        val createMonth = createCal.get(Calendar.MONTH) + 1
        val createDay = createCal.get(Calendar.DAY_OF_MONTH)

        // 获取 now 对应的年月日
        val nowCal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Singapore")).apply {
            timeInMillis = now
        }
        val nowYear = nowCal.get(Calendar.YEAR)
        val nowMonth = nowCal.get(Calendar.MONTH) + 1
        val nowDay = nowCal.get(Calendar.DAY_OF_MONTH)

        // These compare calendar fields in the Singapore zone, not elapsed time, so a few minutes
        // across midnight counts as a different day.
        val afterYear = createYear == nowYear
        val afterMonth = createMonth == nowMonth
        val afterDay = createDay == nowDay

        // 计算时间差（秒）
        val diffMillis = nowCal.timeInMillis - createCal.timeInMillis
        val diffSeconds = diffMillis / 1000

        val result = when {
            // 1分钟内
            diffSeconds < 60 -> {
                "刚刚"
            }

            // 1~60分钟内（分子取整，取余>=1则加1，60除尽则直接显示）
            diffSeconds / 60 < 60 -> {
                val minutes = diffSeconds / 60
                val result = if (diffSeconds % 60 == 0L) minutes else minutes + 1
                "${result}分钟前"
            }

            // 今年的同天，显示具体时间
            afterYear && afterMonth && afterDay -> {
                formatDate("HH:mm", createCal.time)
            }

            // 今年不是同天，显示月日
            afterYear -> {
                formatDate("MM月dd日", createCal.time)
            }

            // 今年之前的，显示年月日
            type is RelativeTimeFormat -> {
                formatDate("yyyy年MM月dd日", createCal.time)
            }

            else -> {
                formatDate("yyyy-MM-dd HH:mm:ss", createCal.time)
            }
        }
        return result
    }

    fun formatTimestampNow(
        type: TimeStyle,
        timestamp: Long?,
    ): String {
        // A null Long becomes "null", which has 4 characters and so yields an empty string.
        val ts = timestamp.toString()
        val now = Date().time
        return formatTimestamp(type, now, ts)
    }

    // 将date time字符串解析成毫秒时间戳
    //yyyy-MM-dd HH:mm:ss
    fun parseDateTimeToMillis(dateTimeStr: String?): Long? {
        // The early return inside try means empty input skips parsing and logging.
        return try {
            if (dateTimeStr.isNullOrEmpty())
                return null
            // 正确的格式化模式：y表示年份，M表示月份，d表示天
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone("Asia/Singapore")
            }
            // SimpleDateFormat's default lenient parsing may roll values such as month 13 forward
            // rather than failing. Unparseable text throws and ends in the catch below.
            sdf.parse(dateTimeStr)?.time  // 获取时间戳（毫秒）
        } catch (e: Exception) {
            AppLogger.error("DateTimeUtils", "getTimeMs: $e")
            null  // 解析失败返回null
        }
    }

    fun formatDayKey(timestamp: Long): String {
        val calendar = Calendar.getInstance(historyHeaderTimeZone)
        calendar.timeInMillis = timestamp
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // Locale.ROOT keeps ASCII digits, so the key looks the same under any default locale.
        return String.format(Locale.ROOT, "%04d-%02d-%02d", year, month, day)
    }

    fun formatRelativeDate(context: Context, timestamp: Long): String {
        val timeZone = historyHeaderTimeZone
        val dateCalendar = Calendar.getInstance(timeZone).apply { timeInMillis = timestamp }
        val today = Calendar.getInstance(timeZone).apply { timeInMillis = System.currentTimeMillis() }
        // This is one calendar day before the current moment in Singapore, so it matches any time
        // on the previous date.
        val yesterday = Calendar.getInstance(timeZone).apply {
            timeInMillis = today.timeInMillis
            add(Calendar.DAY_OF_MONTH, -1)
        }

        fun isSameDay(cal1: Calendar, cal2: Calendar): Boolean {
            return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)
        }

        return when {
            isSameDay(dateCalendar, today) -> context.getString(R.string.bookmark_page_date_today)
            isSameDay(dateCalendar, yesterday) -> context.getString(R.string.bookmark_page_date_tomorrow)
            dateCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) -> {
                // The pattern comes from resources, letting translations choose the month-day
                // order. The explicit zone keeps the output consistent with the calendars compared
                // above.
                SimpleDateFormat(context.getString(R.string.bookmark_page_date_format_without_year), historyHeaderLocale.value)
                    .apply { this.timeZone = this@DateTimeUtils.historyHeaderTimeZone }
                    .format(Date(timestamp))
            }
            else -> {
                SimpleDateFormat(context.getString(R.string.bookmark_page_date_format_with_year), historyHeaderLocale.value)
                    .apply { this.timeZone = this@DateTimeUtils.historyHeaderTimeZone }
                    .format(Date(timestamp))
            }
        }
    }
}
