/*
 * Groups the text colour, text size, icon size, icon-to-text gap and inner padding that style a
 * button's contents, as one immutable value.
 */
package com.cyletor.theme.ui.base

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

data class ZbButtonInnerPropertyInfo(
    val textColor: Color,
    val textSize: TextUnit,
    val iconSize: Dp,
    val iconToTextSpace: Dp,
    val innerPadding: PaddingValues
)
