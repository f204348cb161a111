/*
 * Binds an already created FontSizeSeekBar to the captured dark-theme flag and level. Unlike the
 * factory in FontSizeSettingsDialogKtWidgetContentView211, it installs no listener.
 */
package com.sg.selsadex.ui.common.dialog

import com.sg.brisarex.widget.slidebar.FontSizeSeekBar
import com.sg.selsadex.core.data.extra.ArticleFontSizeLevel

// Synthetic class
private class FontSizeSettingsDialogKtWidgetContentView221(
    private val useDarkTheme: Boolean,
    private val currentFontSizeLevel: ArticleFontSizeLevel,
) : Function1<FontSizeSeekBar, Unit> {
    override fun invoke(seekBar: FontSizeSeekBar): Unit = seekBar.bindFontSizeSeekBar(
        useDarkTheme = useDarkTheme,
        currentFontSizeLevel = currentFontSizeLevel,
    )
}
