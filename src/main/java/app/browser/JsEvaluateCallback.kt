package app.browser

import android.webkit.ValueCallback
import logging.AppLogger

/** What a script evaluated in a page was asked for; names the result in the log. */
enum class ValueCallbackType {
    /** Whether the page declares both light and dark colour schemes (night display). */
    HTML_NIGHT_SCHEDULE,
}

/**
 * Receives the result of an evaluated script (a JSON value as a string, e.g. "true") and logs it
 * under its [type].
 */
class JsEvaluateCallback(private val type: ValueCallbackType) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        AppLogger.info("JavascriptExecutor", "[${type.name}] $value")
    }
}
