@file:JvmName("ZbCheckBoxCompose")

package com.cyletor.theme.ui.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

/**
 * CheckBox for Kotlin callers: draws through the compiled [ZbCheckBoxKt.ZbCheckBox].
 * @param checked 是否选择
 * @param onCheckedChange 选择回调（为空时不可点击），参数为点击后的选择状态
 */
@Composable
fun ZbCheckBox(
    modifier: Modifier = Modifier,
    style: CheckBoxStyle = DefaultCheckStyle.INSTANCE,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)? = null,
) {
    ZbCheckBoxKt.ZbCheckBox(modifier, style, checked, onCheckedChange, currentComposer, 0, 0)
}
