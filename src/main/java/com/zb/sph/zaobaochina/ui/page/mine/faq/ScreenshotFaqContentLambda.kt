/*
 * Builds the screenshot page body for a padding-receiving content slot. It applies the given
 * padding, fills the space with a ConstraintLayout, and turns the packed window size into a ratio
 * string. It then creates two references and passes them, with all of its own arguments and that
 * string, to ScreenshotConstraintContent.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.constraintlayout.compose.ConstraintLayout
import com.sg.selsadex.zb.common.compose.WindowSizeUtils
import dimens.LocalDimens
import java.io.File

private class ScreenshotFaqContentLambda(
    private val pageBottomPadding: Long,
    private val screenshotFile: File,
    private val onScreenshotClick: (ImageBitmap?) -> Unit,
    private val onBack: () -> Unit,
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        val localDimens = LocalDimens.current
        val windowWidthHeight = WindowSizeUtils.getWindowSizePixel()
        // Window width and height packed into one value, written as "width:height"
        val screenRatioText =
            "${(windowWidthHeight shr 32).toInt()}:${(windowWidthHeight and 0xffffffffL).toInt()}"

        ConstraintLayout(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
        ) {
            // The references belong to this layout's scope, so they are created here and handed to
            // the content that constrains against them.
            val (chatAreaContent, bottomView) = createRefs()
            ScreenshotConstraintContent(
                localDimens, pageBottomPadding,
                screenshotFile, onScreenshotClick,
                onBack, chatAreaContent,
                bottomView, screenRatioText
            )
        }
    }
}
