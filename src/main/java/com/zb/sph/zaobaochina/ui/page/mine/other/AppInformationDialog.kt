/*
 * Shows a full-width dialog whose content is a VotePollComposeLambda built from both callbacks and
 * the four strings and invoked at once. drawDivider draws a half-transparent light gray line along
 * the bottom edge of any DrawScope, for use in drawBehind.
 */
package com.zb.sph.zaobaochina.ui.page.mine.other

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.sg.selsadex.zb.vote.view.VotePollComposeLambda

@Composable
fun AppInformationDialog(
    ssid: String,
    deviceId: String,
    gaId: String,
    extra: String,
    onConfirm: (() -> Unit)?,
    onDismiss: () -> Unit,
) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
        ),
    ) {

        // A new function object is created on each recomposition and called immediately.
        VotePollComposeLambda(onConfirm, onDismiss, ssid, deviceId, gaId, extra)()
    }
}

/**
 * 绘制水平分隔线
 *
 * 用于 drawBehind，在底部绘制半透明灰色分隔线。
 */
fun drawDivider(scope: DrawScope) {
    val color = Color.LightGray.copy(alpha = 0.5f)
    // Setting y to the full height puts the line on the bottom edge.
    val y = scope.size.height
    scope.drawLine(
        color = color,
        start = Offset(0f, y),
        end = Offset(scope.size.width, y),
    )
}
