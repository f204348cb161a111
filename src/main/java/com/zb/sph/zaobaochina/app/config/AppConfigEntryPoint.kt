/*
 * A Hilt singleton entry point that hands AppGlobalConfig to code outside injection.
 */
package com.zb.sph.zaobaochina.app.config

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * 应用程序构建入口点。
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppConfigEntryPoint {
    fun getAppGlobalConfig(): AppGlobalConfig
}
