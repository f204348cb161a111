/*
 * Builds a "JSError" error report from the stored log text and sends it with the context taken
 * from the handler's reference. It does nothing if that context is gone or if no report info is
 * produced.
 */
package com.selsadex.analyze.crash

import l8.AnalyticsLogger

private class GlobalCrashHandlerSaveError(
    private val handler: GlobalCrashHandler,
    private val log: String
) : () -> Unit {

    private val screenName = ""

    override fun invoke() {
        try {
            val context = handler.mContextRef.get()
            if (context != null) {
                val info = handler.createErrorReportInfo(
                    screenName,
                    "",
                    log,
                    "JSError"
                )
                if (info != null) {
                    handler.sendErrorReport(context, info)
                }
            }
        } catch (ignored: Exception) {
            // Any exception while building or sending is reduced to logging a fixed tag.
            AnalyticsLogger.logError("CrashHandler")
        }
    }
}
