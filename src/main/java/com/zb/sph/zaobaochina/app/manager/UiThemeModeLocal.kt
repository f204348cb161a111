package com.zb.sph.zaobaochina.app.manager

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

object UiThemeModeLocal {
    const val DEFAULT_INDEX = 0

    private val LocalUiThemeMode = compositionLocalOf { DEFAULT_INDEX }

    fun getLocalUiThemeMode(): ProvidableCompositionLocal<Int> {
        return LocalUiThemeMode
    }

}

/** The UI theme mode index (UiThemeModeController's modes) the app theme provides. */
val LocalUiThemeMode: ProvidableCompositionLocal<Int>
    get() = UiThemeModeLocal.getLocalUiThemeMode()
