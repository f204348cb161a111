/*
 * Moves a pending ScendId from the global config into the state, then clears it in the config. A
 * later call with nothing pending leaves the state untouched.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.runtime.MutableState
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig

/**
 * 同步临时 ScendId
 *
 * 取出全局配置中的临时值写入状态后清空，避免重复设置。
 */
suspend fun syncTempScendId(
        /**
         * 当前应用全局配置
         */
        appConfig: AppGlobalConfig,
        tempScendId: MutableState<String>
) {
    val currentValue = appConfig.tempScendIdValue

    if (currentValue != null) {
        tempScendId.value = currentValue
        appConfig.setTempScendId(null)
    }
}
