/*
 * Wraps a text field in a centered Box and shows the hint 请输入IP地址 beneath it while proxyIp is
 * empty. The hint is emitted first, so the text field draws above it. Because proxyIp.value is
 * read during composition, the first typed character recomposes the Box and removes the hint.
 */
package com.zb.sph.zaobaochina.ui.page.mine.other

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import app.theme.DarkThemeLocals

/**
 * IP 地址输入框的自订位置文本占位符
 *
 * - IP 为空 → 显示「请输入IP地址」（灰色），输入后隐藏
 */
class ProxyIpPlaceholderLambda(
    private val proxyIp: MutableState<String>,
) {
    @Composable
    operator fun invoke(textField: @Composable () -> Unit) {
        Box(
            contentAlignment = Alignment.Center,
        ) {
            if (proxyIp.value.isEmpty()) {
                // In the dark theme the gray uses alpha 0.6; otherwise it uses 1.
                Text(
                    text = "请输入IP地址",
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color =
                            Color.LightGray
                                .copy(if (DarkThemeLocals.localUiUseDarkTheme.current) 0.6f else 1f)
                    )
                )
            }

            textField()
        }
    }
}
