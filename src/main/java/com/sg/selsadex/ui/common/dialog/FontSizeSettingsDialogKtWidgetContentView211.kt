/*
 * Creates the FontSizeSeekBar view from a Context. It binds the dark-theme flag and the current
 * level, then sets a seek bar listener built from the level-change callback.
 */
package com.sg.selsadex.ui.common.dialog

import android.content.Context
import com.sg.brisarex.widget.slidebar.FontSizeSeekBar
import com.sg.selsadex.core.data.extra.ArticleFontSizeLevel

// Synthetic class
private class FontSizeSettingsDialogKtWidgetContentView211(
    private val useDarkTheme: Boolean,
    private val currentFontSizeLevel: ArticleFontSizeLevel,
    private val onChangeFontSizeLevel: Function1<Int, Unit>,
) : Function1<Context, FontSizeSeekBar> {
    override fun invoke(context: Context): FontSizeSeekBar = FontSizeSeekBar(context).apply {
        bindFontSizeSeekBar(
            useDarkTheme = useDarkTheme,
            currentFontSizeLevel = currentFontSizeLevel,
        )
        // onChangeFontSizeLevel reaches the seek bar only through the object that b_2 returns.
        setOnSeekBarChangeListener(com.welredor.android.identify.b_2(onChangeFontSizeLevel))
    }
}
