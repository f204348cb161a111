/*
 * Passes the current value of imageAlpha to onAlphaChanged once, without watching later changes.
 */
package com.zb.sph.zaobaochina.ui.page.common

import androidx.compose.runtime.State

fun reportImageAlpha(
    onAlphaChanged: (Float) -> Unit,
    imageAlpha: State<Float>
) {
    onAlphaChanged(imageAlpha.value)
}
