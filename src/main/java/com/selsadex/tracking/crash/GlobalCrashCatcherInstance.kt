/*
 * Each call of this lambda builds a new GlobalCrashCatcher, so no instance is cached.
 */
package com.selsadex.tracking.crash

val GLOBAL_CRASH_CATCHER_INSTANCE: () -> GlobalCrashCatcher = {
    GlobalCrashCatcher()
}
