/*
 * Hosts the Compose home title bar inside a classic View hierarchy and wraps it in AppTheme. The
 * dark flag comes from the app's display-mode controller at runtime and from the system setting in
 * previews.
 */
package com.sg.selsadex.ui.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import com.sg.selsadex.ui.theme.AppTheme
import display.UiDisplayModeController

class HomeIndexTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {
    /**
     * Resolved lazily, so previews and the layout editor, which take the other branch in Content,
     * never call get.
     */
    private val uiDisplayModeController by lazy {
        UiDisplayModeController.get(context)
    }

    /**
     * Read when Content composes. These are plain fields, not Compose state, so reassigning one
     * does not by itself recompose.
     */
    var onSearchBarClick: () -> Unit = {}

    var onLogoClick: () -> Unit = {}

    @Composable
    override fun Content() {
        // In previews and the layout editor, follow the system setting
        val darkTheme = if (LocalInspectionMode.current || (LocalView.current.isInEditMode)) {
            isSystemInDarkTheme()
        } else {
            uiDisplayModeController.isNightMode()
        }
        AppTheme(darkTheme) {
            HomeTitleBar(
                onSearchBarClick = onSearchBarClick,
                onLogoClick = onLogoClick,
            )
        }
    }
}
