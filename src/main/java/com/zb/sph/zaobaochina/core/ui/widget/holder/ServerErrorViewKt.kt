/*
 * Composable error panel: a clipped Box centres a full-width ConstraintLayout that sends every tap
 * to onRetry. Its content comes from ServerErrorViewContent, built from the spacing, message,
 * current dimens, onDismiss and landscape flag.
 */
package com.zb.sph.zaobaochina.core.ui.widget.holder

import android.content.res.Configuration
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.constraintlayout.compose.ConstraintLayout
import dimens.LocalDimens

@Composable
fun ServerErrorView(
    modifier: Modifier,
    enabled: Boolean,
    spacing: Float = if (!enabled) 0.55f else 0.3f,
    message: String = "H,229:181",
    onRetry: () -> Unit,
    onDismiss: () -> Unit,
) {
    Box(modifier = modifier
        .clipToBounds(), contentAlignment = Alignment.Center)
    {
        // The whole content area is tappable and triggers onRetry.
        ConstraintLayout(modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .pointerInput(Unit) {
                // Keyed on Unit, so the tap detector keeps running across recompositions.
                detectTapGestures(onTap = { onRetry() })
            })
        {
            // The tip image, the tip text and the feedback button.
            val landscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
            // Orientation is read again on each recomposition. ServerErrorViewContent returns a
            // value that is invoked at once here.
            ServerErrorViewContent(remember { mutableStateOf(Unit) }, this, {}, spacing, message, LocalDimens.current, onDismiss, landscape)()
        }
    }
}
