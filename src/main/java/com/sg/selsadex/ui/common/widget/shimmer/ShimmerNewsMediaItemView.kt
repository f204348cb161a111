/*
 * Android view that hosts the media news-item skeleton in Compose, choosing dark or light
 * rendering from the inspection state or the app's display-mode controller. @JvmOverloads
 * generates the (Context, AttributeSet) constructor that XML inflation calls.
 */
package com.sg.selsadex.ui.common.widget.shimmer

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView

import displaymode.UiDisplayModeController

import kotlin.jvm.JvmOverloads

class ShimmerNewsMediaItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Lazy and read only in the non-preview branch, so previews and edit mode never call
     * getInstance.
     */
    private val uiDisplayModeController: UiDisplayModeController by lazy {
        UiDisplayModeController.getInstance(context)
    }

    @Composable
    override fun Content() {
        // 预览/编辑模式下跟随系统深色主题，否则使用应用的显示模式
        val isDarkTheme = if (LocalInspectionMode.current || LocalView.current.isInEditMode) {
            isSystemInDarkTheme()
        } else {
            uiDisplayModeController.isNightMode()
        }
        ShimmerNewsMediaItemViewContent(isDarkTheme)
    }

}
