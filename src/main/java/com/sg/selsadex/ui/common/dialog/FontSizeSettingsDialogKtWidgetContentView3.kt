/*
 * Calls WidgetContentView again with the captured arguments and the supplied Composer, so the
 * composable can run again with the same inputs.
 */
package com.sg.selsadex.ui.common.dialog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.sg.selsadex.core.data.extra.ArticleFontSizeLevel

// Synthetic class
private class FontSizeSettingsDialogKtWidgetContentView3(
    private val useDarkTheme: Boolean,
    private val currentFontSizeLevel: ArticleFontSizeLevel,
    private val onChangeFontSizeLevel: Function1<Int, Unit>,
    private val `$$changed`: Int,
    private val `$$default`: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The stored changed flags have their lowest bit set and are passed through
     * updateChangedFlags. The stored default mask is passed on unchanged.
     */
    override fun invoke(composer: Composer, changed: Int): Unit = WidgetContentView(
        useDarkTheme = useDarkTheme,
        currentFontSizeLevel = currentFontSizeLevel,
        onChangeFontSizeLevel = onChangeFontSizeLevel,
        `$composer` = composer,
        `$changed` = updateChangedFlags(`$$changed` or 0b0001),
        `$default` = `$$default`,
    )
}
