package com.zb.sph.zaobaochina.app.manager

/**
 * Hilt entry point of the app managers on the singleton component (ComposeActivity looks the
 * version manager up from a Context).
 */
interface ManagerContract {
    fun getAppVersionManager(): AppVersionManager
}
