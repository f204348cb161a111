/*
 * Shows two buttons for the notification onboarding dialog: one to turn notifications on and one
 * to refuse them. Each button passes its click to a lambda the caller supplies; if none is given,
 * the click does nothing.
 */
package com.sg.selsadex.ui.common.dialog

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.sg.selsadex.R
import com.sg.selsadex.ui.theme.LocalDimens

@Composable
fun ContentView(
    useDarkTheme: Boolean,
    onOpenNotificationClick: () -> Unit = {},
    onRefuseNotificationClick: () -> Unit = {},
) {
    // Both labels take their font size from the theme dimensions provided above this call.
    val localDimens = LocalDimens.current

    Button(
        onClick = onOpenNotificationClick,
        content = {
            Text(
                text = stringResource(R.string.dialog_notification_onboarding_btn_turn_on),
                fontSize = localDimens.buttonTextSize,
            )
        },
    )

    Button(
        onClick = onRefuseNotificationClick,
        content = {
            Text(
                text = stringResource(R.string.dialog_notification_onboarding_btn_refuse),
                fontSize = localDimens.buttonTextSize,
            )
        },
    )

}
