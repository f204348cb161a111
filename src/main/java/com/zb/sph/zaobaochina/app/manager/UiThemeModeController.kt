/*
 * Keeps the app's day/night preference: stores it in ConfigStore under "ui_mode", applies it
 * through AppCompatDelegate and mirrors it in Compose state. Screens read useDarkTheme for the
 * resolved dark flag and currentUiMode for the selected mode. Hilt provides the shared instance
 * through AppEntryPoint. setUiMode changes the preference, onConfigurationChanged re-applies it
 * and pushes the system's new night flag to registered listeners, and applyUiMode re-applies the
 * stored mode.
 */
package com.zb.sph.zaobaochina.app.manager

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import com.zb.sph.zaobaochina.R
import app.util.ConfigStore
import app.util.isNightMode
import dagger.hilt.android.EntryPointAccessors

class UiThemeModeController(private val context: Context) {

    companion object {
        private const val KEY_UI_MODE = "ui_mode"

        /**
         * In FOLLOW_SYSTEM mode the flag comes from the context, or from isSystemInDarkTheme in
         * previews. Any other mode is dark only when it equals MODE_NIGHT_YES, so MODE_NIGHT_NO
         * gives false.
         */
        @Composable
        fun Int.getUseDarkThemeByUiThemeMode(): Boolean {
            val context = LocalContext.current
            val isPreview = LocalInspectionMode.current
            return if (this == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
                if (!isPreview) {
                    context.isNightMode
                } else {
                    isSystemInDarkTheme()
                }
            } else {
                remember(this) {
                    this == AppCompatDelegate.MODE_NIGHT_YES
                }
            }
        }

        /**
         * Looks up the singleton through the Hilt entry point for callers that cannot be injected.
         */
        fun getUiThemeModeController(context: Context): UiThemeModeController {
            return EntryPointAccessors.fromApplication(context, AppEntryPoint::class.java).uiThemeModeController
        }
    }

    private val useDarkTheme = mutableStateOf(false)

    /**
     * Lazy, and first used by the init block through getUiMode.
     */
    private val configUtils by lazy {
        ConfigStore()
    }
    /**
     * A plain list, so adding the same listener twice notifies it twice.
     */
    private val listeners = mutableListOf<AppManagerMarker>()

    /**
     * Dark when the stored mode follows the system and the system is in night mode, or when the
     * stored mode is MODE_NIGHT_YES. This runs before currentUiMode, which is declared below it,
     * is initialised.
     */
    init {
        useDarkTheme.value =
            getUiMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM && context.isNightMode ||
                getUiMode() == AppCompatDelegate.MODE_NIGHT_YES
    }

    private val currentUiMode: MutableIntState = mutableIntStateOf(getUiMode())

    fun getCurrentUiMode(): MutableIntState {
        return currentUiMode
    }

    fun getUiMode(): Int {
        // Defaults to FOLLOW_SYSTEM when nothing is stored.
        return configUtils.read(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, KEY_UI_MODE)
    }

    fun getUiModeDescriptions(): Array<String> {
        return context
            .getResources()
            .getStringArray(R.array.common_ui_mode_descriptions)
    }

    /**
     * Depends on the order of the resource array: YES uses the last entry, NO the second, and
     * every other value the first.
     */
    fun getUiModeDescription(mode: Int): String {
        return when (mode) {
            AppCompatDelegate.MODE_NIGHT_YES -> getUiModeDescriptions().last()
            AppCompatDelegate.MODE_NIGHT_NO -> getUiModeDescriptions()[1]
            else -> getUiModeDescriptions().first()
        }
    }

    fun getUseDarkTheme(): MutableState<Boolean> {
        return useDarkTheme
    }

    /**
     * Values other than the three modes are stored and applied as FOLLOW_SYSTEM, e.g. 42 is
     * written as MODE_NIGHT_FOLLOW_SYSTEM. useDarkTheme is not changed here.
     */
    fun setUiMode(
        mode: Int
    ) {
        val uiMode = arrayOf(
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
            AppCompatDelegate.MODE_NIGHT_NO,
            AppCompatDelegate.MODE_NIGHT_YES
        )
            .let {
                if (it.contains(mode)) {
                    mode
                } else {
                    AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                }
            }
        configUtils.write(uiMode, KEY_UI_MODE)
        AppCompatDelegate.setDefaultNightMode(uiMode)
        currentUiMode.intValue = mode
    }

    fun addListener(listener: AppManagerMarker) {
        listeners.add(listener)
    }

    fun removeListener(listener: AppManagerMarker) {
        listeners.remove(listener)
    }

    /**
     * The current default mode is reduced to one of the three and stored again through setUiMode.
     * The dark flag comes from newConfig's night bits, not the stored preference, and listeners
     * receive it before useDarkTheme is updated.
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        val mode = when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> {
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }

            AppCompatDelegate.MODE_NIGHT_YES -> {
                AppCompatDelegate.MODE_NIGHT_YES
            }

            AppCompatDelegate.MODE_NIGHT_NO -> {
                AppCompatDelegate.MODE_NIGHT_NO
            }

            else -> {
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        }
        setUiMode(mode)
        val useDarkTheme =
            (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        for (listener in listeners) {
            listener.onUiThemeChanged(useDarkTheme)
        }
        getUseDarkTheme().value = useDarkTheme
    }

    fun applyUiMode() {
        AppCompatDelegate.setDefaultNightMode(getUiMode())
        useDarkTheme.value =
            getUiMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM && context.isNightMode ||
                getUiMode() == AppCompatDelegate.MODE_NIGHT_YES
    }

}
