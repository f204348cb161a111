/*
 * Wraps ShimmerArticleDetailContent in an Android View so it can sit in a View hierarchy, passing
 * it a dark-theme flag chosen at composition.
 */
package com.sg.selsadex.ui.common.widget.shimmer

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import h3.UiDisplayModeController

class ShimmerArticleDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {
    /**
     * Lazy, so the entry-point lookup happens only when the runtime branch of Content first reads
     * it, and never in previews.
     */
    private val uiDisplayModeController: UiDisplayModeController by lazy { context.entryPointOf<UiDisplayModeEntryPoint>().uiDisplayModeController() }

    @Composable
    override fun Content() {
        // Previews and edit mode follow the system theme
        val darkTheme = if (LocalInspectionMode.current || LocalView.current.isInEditMode) {
            isSystemInDarkTheme()
        } else {
            uiDisplayModeController.isDarkMode()
        }
        ShimmerArticleDetailContent(darkTheme)
    }
}
