/*
 * Forwards the given alpha value unchanged to the background-alpha callback.
 */
package com.zb.sph.zaobaochina.ui.page.article.video

private suspend fun updateBackgroundAlpha(
    onBackgroundAlphaValueChanged: ((Float) -> Unit),
    bgAlphaValue: Float
) {
    onBackgroundAlphaValueChanged(bgAlphaValue)
}
