/*
 * Copies a screenshot path from the shared pair into imgPath and bumps a version counter. It does
 * nothing when the pair is null or either of its strings is null or empty.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class ScreenShotFaqPathSync(
    private val imgPathVersion: MutableLongState,
    private val imgPath: MutableState<String?>,
    private val screenshotData: State<Pair<String, String?>?>
) {
    suspend operator fun invoke() {
        if (
            screenshotData.value === null
            || screenshotData.value?.first.isNullOrEmpty()
            || screenshotData.value?.second.isNullOrEmpty()
        ) return
        screenshotData.value?.second?.also {
            imgPath.value = it
            // Incremented even when the path equals the old one, for example 4 becomes 5, so each
            // sync counts as a new image.
            imgPathVersion.longValue += 1L
        }
    }
}
