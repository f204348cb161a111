package com.zb.sph.zaobaochina.core.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/*
 * Pixel and dp conversions at the current density (the app called them under the names R8 gave
 * them: com.bumptech.glide.g.h, g.i and g.b).
 */

@Composable
fun pxToDp(px: Float): Dp = with(LocalDensity.current) { px.toDp() }

@Composable
fun pxToDp(px: Int): Dp = with(LocalDensity.current) { px.toDp() }

@Composable
fun dpToPx(dp: Dp): Float = with(LocalDensity.current) { dp.toPx() }
