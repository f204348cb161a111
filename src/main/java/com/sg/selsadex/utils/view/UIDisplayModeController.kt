/*
 * Saves the chosen UI mode under "ui_mode" in ConfigStore, applies it through AppCompatDelegate,
 * and maps a mode value to a label from a string array.
 */
package com.sg.selsadex.utils.view

import androidx.appcompat.app.AppCompatDelegate
import app.util.ConfigStore
import com.zb.sph.zaobaochina.app.SphApplication
import com.zb.sph.zaobaochina.R

/**
 * UI显示模式控制器
 */
object UIDisplayModeController {

    private val configUtils by lazy {
        ConfigStore.instance
    }

    @JvmStatic
    fun getUiMode(): Int = configUtils.get(-1, "ui_mode")

    @JvmStatic
    fun setUiMode(uiMode: Int) {
        // Saved before it is applied, so getUiMode returns the new value right away.
        configUtils.write(uiMode, "ui_mode")
        AppCompatDelegate.setDefaultNightMode(uiMode)
    }

    /**
     * Read again on each access, so the labels follow the current resources.
     */
    private val uiModeDescriptions: Array<String>
        get() = SphApplication.getInstance()!!.resources.getStringArray(R.array.common_ui_mode_descriptions)

    @JvmStatic
    fun getUiModeDescription(uiMode: Int): String = uiModeDescriptions.let {
        // A value of 1 picks the second label, 2 picks the last, and any other value picks the
        // first.
        when (uiMode) {
            1 -> it[1]
            2 -> it.last()
            else -> it.first()
        }
    }
}
