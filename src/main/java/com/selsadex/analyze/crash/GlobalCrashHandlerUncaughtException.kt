/*
 * Prints the uncaught exception and saves it through the handler. In the finally block it then
 * passes the exception to the previous handler, if one is set, even when saving failed.
 */
package com.selsadex.analyze.crash

import kotlinx.coroutines.CoroutineScope
import l8.AnalyticsLogger

private suspend fun CoroutineScope.uncaughtException(
    ex: Throwable,
    handler: GlobalCrashHandler,
    thread: Thread
) {
    try {
        ex.printStackTrace()
        handler.saveErrorLog(
            handler.screenName,
            ex
        )
    } catch (e: Exception) {
        AnalyticsLogger.logError("CrashHandler")
    } finally {
        handler.previousHandler?.uncaughtException(
            thread,
            ex
        )
    }
}
