/*
 * Shows a two-button alert in Compose. showAlertMessageWithDefaults takes button labels from
 * string resources, wraps a plain message in an AnnotatedString and forwards everything to
 * showAlertMessage. showAlertMessage builds one composable lambda around
 * AlertMessageDialogContent, sized from the current screen width. It either emits that lambda
 * inline or hosts it in a Dialog window, depending on whether DialogProperties were given. Button
 * taps go straight to the caller's onConfirm and onCancel, while onDismiss is reached only through
 * the Dialog's dismiss request.
 */
package com.zb.sph.zaobaochina.ui.page.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.zb.sph.zaobaochina.R
import dimens.LocalDimens

object AlertMessageDialogs {

    /**
     * 通用消息提示对话框方法。
     *
     * @param cornerRadius            圆角半径。
     * @param cancelable              是否允许取消。
     * @param title                   对话框标题。
     * @param message                 对话框内容。
     * @param confirmText             次要按钮文本。
     * @param cancelText              主要按钮文本。
     * @param textStyle               文本样式。
     * @param properties              对话框属性，若为 null 则仅显示内容视图。
     * @param onConfirm               次要按钮点击回调。
     * @param onCancel                主要按钮点击回调。
     * @param onDismiss               对话框被取消时的回调。
     */
    @Composable
    fun showAlertMessage(
        cornerRadius: Float = LocalDimens.current.dialogCornerRadius.value,
        cancelable: Boolean,
        title: String?,
        message: AnnotatedString,
        confirmText: String,
        cancelText: String,
        textStyle: TextStyle?,
        properties: DialogProperties?,
        onConfirm: () -> Unit,
        onCancel: () -> Unit,
        onDismiss: () -> Unit,
    ) {
        val context = LocalContext.current
        // Width is three quarters of the current screen width in dp, read at composition; a
        // 360dp-wide screen gives a 270dp dialog, passed on as a plain Float.
        val dialogWidth = Dp(LocalConfiguration.current.screenWidthDp * 0.75f)

        // The same lambda serves both branches below, so inline and windowed display share one
        // layout and callback wiring; a null title hides the subtitle and passes an empty string
        // in its place.
        val content = @Composable {
            // The title shows as the subtitle line; confirm is the secondary button, cancel the
            // primary one.
            AlertMessageDialogContent(
                width = dialogWidth.value,
                cornerRadius = cornerRadius,
                context = context,
                showSubtitle = title != null,
                subtitle = title.orEmpty(),
                primaryAction = onCancel,
                secondaryAction = onConfirm,
                textStyle = textStyle,
                message = message,
                primaryText = cancelText,
                secondaryText = confirmText,
            ).invoke()
        }

        if (properties == null) {
            content()
        } else {
            // In the window, onDismiss runs only on a dismiss request, such as a back press or
            // outside tap as permitted by properties; neither button calls it.
            Dialog(
                onDismissRequest = onDismiss,
                properties = properties,
                content = content,
            )
        }
    }

    @Composable
    fun showAlertMessageWithDefaults(
        cornerRadius: Float = LocalDimens.current.dialogCornerRadius.value,
        cancelable: Boolean,
        title: String?,
        message: String,
        confirmText: String = stringResource(R.string.dialog_tip_alert_default_secondary_button_text),
        cancelText: String = stringResource(R.string.dialog_tip_alert_default_primary_button_text),
        properties: DialogProperties,
        onConfirm: () -> Unit,
        onCancel: () -> Unit,
        onDismiss: () -> Unit,
    ) {
        // properties is non-null on this path, so the alert is always shown in a Dialog window;
        // textStyle is forced to null, and the default labels are resolved from resources during
        // composition.
        showAlertMessage(
            cornerRadius = cornerRadius,
            cancelable = cancelable,
            title = title,
            message = AnnotatedString(message),
            confirmText = confirmText,
            cancelText = cancelText,
            textStyle = null,
            properties = properties,
            onConfirm = onConfirm,
            onCancel = onCancel,
            onDismiss = onDismiss,
        )
    }
}
