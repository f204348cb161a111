/*
 * Passes the activity_image_preview_title string, resolved through the composer, to e_2.c, as one
 * shared stateless object.
 */
package com.sg.selsadex.ui.common.activity

import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2

import com.sg.selsadex.R

import kotlin.Unit
import kotlin.jvm.functions.Function2

internal object ImagePreviewTitleLambda : Function2<j_2, Int, Unit> {

    override fun invoke(
        composer: j_2,
        changed: Int,
    ) {
        // The string is skipped only when changed and 11 equal 2, as for changed = 2, and b0
        // returns true; then only q0 runs.
        if (!((changed and 11) == 2) || !(composer as n_2).b0()) {
            e_2.c(com.bumptech.glide.e_2.I(R.string.activity_image_preview_title, composer), false, 0, null, null, null, composer, 0, 62)
        } else {
            (composer as n_2).q0()
        }
    }
}
