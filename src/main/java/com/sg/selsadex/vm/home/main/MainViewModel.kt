package com.sg.selsadex.vm.home.main

import com.sg.selsadex.app.AppConfig
import com.sg.selsadex.core.vm.BaseViewModel

/**
 * Only stores appConfig; all other behaviour comes from BaseViewModel.
 */
class MainViewModel(
    private val appConfig: AppConfig,
): BaseViewModel()
