package com.zb.sph.zaobaochina.app.config

import kotlinx.coroutines.CoroutineScope

/**
 * 应用配置标记接口。
 */
interface AppConfigMarker {
    /** The application-wide coroutine scope (lives as long as the app). */
    fun getAppCoroutineScope(): CoroutineScope
}
