/*
 * Wraps ShimmerNewsItemViewContent in an Android View and applies AppMaterialTheme around it, so
 * the dark-theme choice reaches the content through the theme instead of a parameter.
 */
package com.sg.selsadex.ui.common.widget.shimmer

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import app.compose.preview.AppMaterialTheme
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController
import com.zb.sph.zaobaochina.ui.widget.shimmer.components.ShimmerNewsItemViewContent

class ShimmerNewsItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {
    /**
     * Obtained lazily from the static getter, so previews and edit mode never request the
     * controller.
     */
    private val uiDisplayModeController: UiThemeModeController by lazy { UiThemeModeController.getUiThemeModeController(context) }

    @Composable
    override fun Content() {
        // Previews and edit mode follow the system theme
        val darkTheme = if (LocalInspectionMode.current || LocalView.current.isInEditMode) {
            isSystemInDarkTheme()
        } else {
            // Reads the current value of the holder returned by getUseDarkTheme each time Content
            // composes.
            uiDisplayModeController.getUseDarkTheme().value
        }
        AppMaterialTheme(darkTheme = darkTheme) {
            ShimmerNewsItemViewContent()
        }
    }
}
