/*
 * Wraps Android Log behind one process-wide switch that starts off, so nothing prints until
 * setLogPrintEnabled(true) is called.
 */
package app.log

import android.util.Log

object NetworkLogUtils {
    private const val DefaultLogTAG = "LogUtils"

    private var mLogPrintEnabled = false

    /**
     * 格式化(format)后输出错误日志
     *
     * @param TAG     tag
     * @param text    信息（参考String#format()）
     * @param args    信息
     */
    @JvmStatic
    fun logError(TAG: String, text: String?, vararg args: Any?) {
        if (mLogPrintEnabled && text != null) {
            var showText = text
            // Formatting only when args are given lets text such as "100%" with no args be logged
            // as is instead of failing in String.format.
            if (args.isNotEmpty()) {
                // For example, "id=%d" with 5 logs "id=5".
                showText = String.format(text, *args)
            }
            Log.e(TAG, showText)
        }
    }


    @JvmStatic
    fun logErrorException(TAG: String?, e: Throwable?) {
        if (mLogPrintEnabled && e != null) {
            // Only the message is logged, so a throwable with a null message prints nothing and no
            // stack trace is written.
            e.message?.let { Log.e(TAG, it) }
        }
    }


    @JvmStatic
    fun logInfo(TAG: String?, text: String?, vararg args: Any?) {
        if (mLogPrintEnabled && text != null) {
            var showText = text
            if (args.isNotEmpty()) {
                showText = String.format(text, *args)
            }
            Log.i(TAG, showText)
        }
    }


    @JvmStatic
    fun setLogPrintEnabled(logPrintEnabled: Boolean) {
        mLogPrintEnabled = logPrintEnabled
    }
}
