/*
 * Holds an application context and lazily loads the global app config from it the first time the
 * config is read.
 */
package com.sg.selsadex.ui.home.adapter

import android.content.Context
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig

class MyItemTouchHelper(
    private val appContext: Context
) {
    private val appConfig by lazy {
        AppGlobalConfig.getAppGlobalConfig(appContext)
    }
}
