/*
 * Creates a fresh GlobalCrashLogHandler on every invocation.
 */
package com.selsadex.analyze.crash

private object GlobalCrashLogHandlerSingletonFactory : () -> GlobalCrashLogHandler {

    override fun invoke(): GlobalCrashLogHandler = GlobalCrashLogHandler()
}
