package com.sg.selsadex.zb.tracking.crash

import android.content.Context
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import util.logging.TrackingLogUtils

/**
 * 全局的未捕获异常处理器: writes each uncaught exception's stack trace into the crash log folder,
 * then hands it to the handler that was installed before. CrashLogUploader sends the logs later.
 */
class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {

    private var context: Context? = null
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null

    /** Installs this handler once; later calls are ignored. */
    @Synchronized
    fun start(context: Context) {
        if (this.context != null) return
        this.context = context.applicationContext ?: context
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        try {
            context?.let { saveCrashLog(it, thread, ex) }
        } catch (t: Throwable) {
            TrackingLogUtils.logException("CrashHandler", t)
        }
        defaultHandler?.uncaughtException(thread, ex)
    }

    private fun saveCrashLog(context: Context, thread: Thread, ex: Throwable) {
        val dir = CrashLogDirs.getCrashLogDir(context)
        dir.mkdirs()
        val trace = StringWriter().also { ex.printStackTrace(PrintWriter(it)) }.toString()
        File(dir, "crash_${System.currentTimeMillis()}.log")
            .writeText("thread=${thread.name}\ntime=${System.currentTimeMillis()}\n$trace")
    }

    companion object {
        @JvmStatic
        val instance: CrashHandler by lazy { CrashHandler() }
    }
}
