/*
 * Decoration wrapper for the port text field. It shows a centered grey hint only while the port
 * state is empty, dimmed to 0.6 alpha in dark theme. Because it reads that state, the hint
 * disappears as soon as the user types.
 */
package com.zb.sph.zaobaochina.ui.page.mine.other

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

import app.theme.LocalUiUseDarkTheme

internal class ProxyPortTextFieldContent(
    private val proxyPort: MutableState<String>,
) {
    @Composable
    operator fun invoke(
        textField: @Composable () -> Unit,
    ) {
        Box(contentAlignment = Alignment.Center) {
            if (proxyPort.value.isEmpty()) {
                Text(
                    text = "端口号",
                    color = Color.LightGray.copy(
                        alpha = if (LocalUiUseDarkTheme.current) 0.6f else 1f
                    ),
                    textAlign = TextAlign.Center,
                )
            }
            // The field is drawn after the hint, so the real input sits on top of it in the Box.
            textField()
        }
    }
}
