package com.zb.sph.zaobaochina.app.manager

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt entry point of the app managers on the singleton component (ComposeActivity looks the
 * version manager up from a Context).
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface ManagerContract {
    fun getAppVersionManager(): AppVersionManager
}
