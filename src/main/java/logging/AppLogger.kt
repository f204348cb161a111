package logging

import android.util.Log

/**
 * The app's logger. Every level takes a tag and any mix of message parts: strings (a string
 * followed by plain values is a format pattern for them), lazy `() -> Any?` messages, and
 * throwables (logged with their stack trace). Called with a single argument, that argument is the
 * message and the tag is [DEFAULT_TAG].
 */
object AppLogger {
    const val DEFAULT_TAG = "AppLogger"

    /** Whether anything is written; on until [initialize] turns it off. */
    @Volatile
    var isEnabled: Boolean = true

    @JvmStatic
    fun initialize(enabled: Boolean) {
        isEnabled = enabled
    }

    @JvmStatic fun v(tag: Any?, vararg parts: Any?) = write(Log.VERBOSE, tag, parts)
    @JvmStatic fun d(tag: Any?, vararg parts: Any?) = write(Log.DEBUG, tag, parts)
    @JvmStatic fun i(tag: Any?, vararg parts: Any?) = write(Log.INFO, tag, parts)
    @JvmStatic fun w(tag: Any?, vararg parts: Any?) = write(Log.WARN, tag, parts)
    @JvmStatic fun e(tag: Any?, vararg parts: Any?) = write(Log.ERROR, tag, parts)
    /** Errors that were caught and handled. */
    @JvmStatic fun c(tag: Any?, vararg parts: Any?) = write(Log.ERROR, tag, parts)

    @JvmStatic fun debug(tag: Any?, vararg parts: Any?) = write(Log.DEBUG, tag, parts)
    @JvmStatic fun info(tag: Any?, vararg parts: Any?) = write(Log.INFO, tag, parts)
    @JvmStatic fun warn(tag: Any?, vararg parts: Any?) = write(Log.WARN, tag, parts)
    @JvmStatic fun error(tag: Any?, vararg parts: Any?) = write(Log.ERROR, tag, parts)
    @JvmStatic fun log(tag: Any?, vararg parts: Any?) = write(Log.DEBUG, tag, parts)
    @JvmStatic fun logMessage(tag: Any?, vararg parts: Any?) = write(Log.DEBUG, tag, parts)
    @JvmStatic fun logFormatted(tag: Any?, vararg parts: Any?) = write(Log.DEBUG, tag, parts)
    @JvmStatic fun logInfo(tag: Any?, vararg parts: Any?) = write(Log.INFO, tag, parts)
    @JvmStatic fun logWarn(tag: Any?, vararg parts: Any?) = write(Log.WARN, tag, parts)
    @JvmStatic fun logError(tag: Any?, vararg parts: Any?) = write(Log.ERROR, tag, parts)
    @JvmStatic fun logException(tag: Any?, vararg parts: Any?) = write(Log.ERROR, tag, parts)
    @JvmStatic fun exception(tag: Any?, vararg parts: Any?) = write(Log.ERROR, tag, parts)
    @JvmStatic fun report(tag: Any?, vararg parts: Any?) = write(Log.ERROR, tag, parts)

    private fun write(priority: Int, tag: Any?, parts: Array<out Any?>) {
        if (!isEnabled) return
        val all: List<Any?> = if (parts.isEmpty()) listOf(tag) else parts.toList()
        val tagText = if (parts.isEmpty()) DEFAULT_TAG else (tag?.toString() ?: DEFAULT_TAG)
        val throwable = all.lastOrNull { it is Throwable } as Throwable?
        val rest = all.filter { it !is Throwable }.map { if (it is Function0<*>) it.invoke() else it }
        val message = buildMessage(rest)
        val text = when {
            throwable == null -> message
            message.isEmpty() -> Log.getStackTraceString(throwable)
            else -> message + '\n' + Log.getStackTraceString(throwable)
        }
        Log.println(priority, tagText, text)
    }

    private fun buildMessage(parts: List<Any?>): String {
        if (parts.isEmpty()) return ""
        val first = parts[0]
        if (first is String && parts.size > 1 && first.contains('%')) {
            return runCatching { String.format(first, *parts.drop(1).toTypedArray()) }
                .getOrElse { parts.joinToString(" ") }
        }
        return parts.joinToString(" ") { it.toString() }
    }
}
