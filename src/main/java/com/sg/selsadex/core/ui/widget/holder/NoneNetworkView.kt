/*
 * Hosts Compose content in the View tree, drawn inside AppTheme through CancelShareClickAdapter
 * built from this view; only the theme's dark flag varies.
 */
package com.sg.selsadex.core.ui.widget.holder

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalInspectionMode
import com.sg.selsadex.core.ui.dialog.ControllerFactory
import com.sg.selsadex.ui.theme.AppTheme
import h3.UiDisplayModeController

class NoneNetworkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    //当前模式
    @Suppress("UNCHECKED_CAST")
    private val uiDisplayModeController: UiDisplayModeController by lazy(ControllerFactory(context, 5) as () -> UiDisplayModeController)

    @Composable
    override fun Content() {
        val theme : Boolean = when {
            // Unlike DataLoadNoneView, previews always get light mode rather than the system
            // setting, and isInEditMode is not checked, so the controller decides in every other
            // case.
            LocalInspectionMode.current -> false
            else -> uiDisplayModeController.isDarkMode()
        }
        AppTheme(theme, CancelShareClickAdapter(this))
    }

}
