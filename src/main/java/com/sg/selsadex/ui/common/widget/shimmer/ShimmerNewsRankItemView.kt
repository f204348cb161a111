/*
 * Hosts a shimmer placeholder for a news rank item inside a classic Android view hierarchy. It
 * renders Compose content inside AppMaterialTheme, choosing dark or light from
 * UiThemeModeController at runtime, or from the system setting in previews and layout editors.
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
import com.zb.sph.zaobaochina.ui.widget.shimmer.components.ShimmerNewsRankItemViewContent

class ShimmerNewsRankItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {
    /**
     * Lazy, so the controller is looked up on the first composition rather than during view
     * construction, and is only touched outside edit mode.
     */
    private val uiDisplayModeController: UiThemeModeController by lazy { UiThemeModeController.getUiThemeModeController(context) }

    @Composable
    @Suppress("KotlinConstantConditions")
    override fun Content() {
        // Previews and layout editors fall back to the system theme.
        val isInEditMode = LocalInspectionMode.current || LocalView.current.isInEditMode
        // Outside edit mode, the flag is whatever getUseDarkTheme() holds at the moment this
        // composition reads it.
        val isDark = if (isInEditMode) isSystemInDarkTheme()
        else uiDisplayModeController.getUseDarkTheme().value
        
        AppMaterialTheme(darkTheme = isDark) {
            ShimmerNewsRankItemViewContent()
        }
    }
}
