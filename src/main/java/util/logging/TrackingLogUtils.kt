/*
 * A single process-wide flag, off by default, decides whether the error, info and exception
 * helpers reach android.util.Log and whether runIfLogEnabled runs its block.
 */
package util.logging

import android.util.Log

object TrackingLogUtils {

    private const val DefaultLogTAG = "LogUtils"

    private var mLogEnabled: Boolean = false

    /**
     * 获取是否允许日志模式
     */
    val isLogEnabled: Boolean
        get() = mLogEnabled

    /**
     * 设置是否允许日志模式
     */
    fun setLogEnabled(aLogEnabled: Boolean) {
        mLogEnabled = aLogEnabled
    }

    /**
     * 记录错误信息
     */
    fun logError(aTag: String, aMessage: String?, vararg aArgs: Any?) {
        if (mLogEnabled && aMessage != null) {
            // Formatting runs only when arguments are given, so a message containing % with no
            // args is logged as-is. A format that needs more args than given throws.
            val msg = if (aArgs.isNotEmpty()) String.format(aMessage, *aArgs) else aMessage
            Log.e(aTag, msg)
        }
    }

    /**
     * 记录信息
     */
    fun logInfo(aTag: String, aMessage: String?, vararg aArgs: Any?) {
        if (mLogEnabled && aMessage != null) {
            val msg = if (aArgs.isNotEmpty()) String.format(aMessage, *aArgs) else aMessage
            Log.i(aTag, msg)
        }
    }

    /**
     * 记录异常信息
     */
    fun logException(aTag: String?, aException: Throwable) {
        if (mLogEnabled) {
            val message = aException.message
            // Exceptions without a message are dropped without any log line.
            if (message != null) {
                Log.e(aTag, message)
            }
        }
    }

    /**
     * 输出调试信息
     */
    fun runIfLogEnabled(aFunction: () -> Unit) {
        if (mLogEnabled) {
            aFunction()
        }
    }

}
