/*
 * Declares a view model for the main screen that holds the global app config.
 */
package com.sg.selsadex.vm.home.main

import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.sg.selsadex.core.vm.BaseViewModel

class MainViewModel(
    private val appConfig: AppGlobalConfig,
): BaseViewModel()
