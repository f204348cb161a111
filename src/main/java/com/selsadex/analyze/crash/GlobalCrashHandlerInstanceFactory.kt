/*
 * Supplies a new GlobalCrashHandler each time it is invoked.
 */
package com.selsadex.analyze.crash

private object GlobalCrashHandlerInstanceFactory : () -> GlobalCrashHandler {

    override fun invoke(): GlobalCrashHandler = GlobalCrashHandler()
}
