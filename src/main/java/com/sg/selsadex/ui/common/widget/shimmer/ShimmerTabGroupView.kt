package com.sg.selsadex.ui.common.widget.shimmer

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import com.sg.selsadex.core.ui.dialog.ControllerFactory
import displaymode.UiDisplayModeController

class ShimmerTabGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {
    /**
     * The controller is created lazily through ControllerFactory, so it is built on first access
     * in Content rather than when the view is constructed.
     */
    private val uiDisplayModeController: UiDisplayModeController by lazy(ControllerFactory(context, 18))

    @Composable
    @Suppress("KotlinConstantConditions")
    override fun Content() {
        val isInEditMode = LocalInspectionMode.current || LocalView.current.isInEditMode
        // Edit mode is detected either by Compose inspection mode or by the hosting View, so both
        // previews and layout editors skip the controller.
        val isDark = if (isInEditMode) isSystemInDarkTheme()
        else uiDisplayModeController.isDarkMode()
        CopyrightConstraint(isDark = isDark)
    }
}
