/*
 * Passes the ic_common_nav_close_x drawable, resolved through the composer, to z_2.a, as one
 * shared stateless object.
 */
package com.sg.selsadex.ui.common.activity

import androidx.compose.material3.z_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2

import com.sg.selsadex.R

import kotlin.Unit
import kotlin.jvm.functions.Function2

internal object ImagePreviewCloseIconLambda : Function2<j_2, Int, Unit> {

    override fun invoke(
        composer: j_2,
        changed: Int,
    ) {
        // When changed = 2, the mask gives 2 and b0 decides; when changed = 3, it gives 3 and the
        // icon is always drawn.
        if (!((changed and 11) == 2) || !(composer as n_2).b0()) {
            z_2.a(com.sg.selsadex.utils.view.h_2.a(R.drawable.ic_common_nav_close_x, composer), null, null, 0L, composer, 48 or 8, 12)
        } else {
            (composer as n_2).q0()
        }
    }
}
