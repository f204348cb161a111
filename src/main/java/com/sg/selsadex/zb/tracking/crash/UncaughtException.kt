/*
 * Handles an uncaught exception: it prints the stack trace, builds crash info and saves a crash
 * log through GlobalCrashHandler, then passes the exception to the default handler it got from
 * GlobalCrashHandler.
 */
package com.sg.selsadex.zb.tracking.crash

import com.sg.selsadex.zb.audio_player.ui.page.AudioPlayerUtils
import util.logging.TrackingLogUtils

/**
 * 全局的未捕获异常处理器
 */
suspend fun uncaughtException(
    ex: Throwable,
    crashHandler: GlobalCrashHandler,
    thread: Thread
) = handleUncaughtException(
    ex,
    crashHandler,
    thread
)

private fun handleUncaughtException(
    ex: Throwable,
    crashHandler: GlobalCrashHandler,
    thread: Thread
) {
    try {
        ex.printStackTrace()
        val crashInfo = GlobalCrashHandler.buildCrashInfo(crashHandler)
        GlobalCrashHandler.saveCrashLog(crashHandler, crashInfo, ex)
    } catch (t: Throwable) {
        // An error while saving is only logged, so it does not hide the first crash.
        val message = AudioPlayerUtils.buildThrowableMessage("uncaughtException: ", t)
        TrackingLogUtils.logError("CrashHandler", message)
    } finally {
        // Runs in finally, so the default handler still gets the crash even when saving fails.
        GlobalCrashHandler.getDefaultHandler(crashHandler)?.uncaughtException(thread, ex)
    }
}
