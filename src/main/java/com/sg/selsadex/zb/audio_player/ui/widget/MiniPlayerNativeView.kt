/*
 * Hosts the Compose mini player inside a classic View hierarchy. Content reads the three
 * state-backed properties, so setting any of them from outside recomposes MiniPlayerWithSphTheme
 * with the new values. A null theme choice falls back to the system dark-mode setting.
 */
package com.sg.selsadex.zb.audio_player.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.text.font.FontFamily
import app.compose.preview.ThemeConfig

class MiniPlayerNativeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Handed to MiniPlayerWithSphTheme unchanged; null until a caller sets it.
     */
    var currentNavigable: Any? by mutableStateOf(null)
    var useDarkTheme: Boolean? by mutableStateOf(null)
    var defaultFontFamily by mutableStateOf<FontFamily>(ThemeConfig.defaultFontFamily)

    @Composable
    override fun Content() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            MiniPlayerWithSphTheme(
                defaultFontFamily,
                useDarkTheme ?: isSystemInDarkTheme(),
                currentNavigable,
            ) {}
        }
    }

    /**
     * Requires layout params to be set already, since a null value would throw on the cast. Forces
     * match-parent in both directions and reassigns the params so a relayout is requested, all
     * before the composition attaches in super.
     */
    override fun onAttachedToWindow() {
        (layoutParams as ViewGroup.LayoutParams).let {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams = it
        }
        super.onAttachedToWindow()
    }

}
