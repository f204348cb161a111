/*
 * Hosts Compose content in the classic View tree. It exposes a tip message, its text size, a
 * center baseline and a reload callback as Compose state, so assigning any of them recomposes the
 * content. Content resolves a dark-mode flag, then renders AppTheme with CancelButtonConstraints
 * built from this view and that flag.
 */
package com.sg.selsadex.core.ui.widget.holder

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.TextUnit
import com.sg.selsadex.core.ui.dialog.ControllerFactory
import com.sg.selsadex.ui.theme.AppTheme
import h3.UiDisplayModeController

class DataLoadNoneView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    //当前模式
    @Suppress("UNCHECKED_CAST")
    private val uiDisplayModeController: UiDisplayModeController by lazy(ControllerFactory(context, 4) as () -> UiDisplayModeController)

    //文本大小
    var tipMessageTextSize by mutableStateOf<TextUnit?>(null)

    var tipMessageText by mutableStateOf<String?>(null)

    //内容区域居中位置
    var contentCenterAlignBaseline by mutableFloatStateOf(0f)

    //刷新按钮点击
    var onReloadDataClick by mutableStateOf<(() -> Unit)?>(null)

    @Composable
    override fun Content() {
        // Previews and edit mode follow the system setting, so the lazily created controller is
        // only touched when neither applies.
        val theme : Boolean = when {
            LocalInspectionMode.current -> isSystemInDarkTheme()
            isInEditMode -> isSystemInDarkTheme()
            else -> uiDisplayModeController.isDarkMode()
        }
        AppTheme(theme, CancelButtonConstraints(this, theme))
    }

}
