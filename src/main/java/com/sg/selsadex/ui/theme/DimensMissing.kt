/*
 * Fallback that throws IllegalStateException whenever SphAppDimens are requested.
 */
package com.sg.selsadex.ui.theme

internal object DimensMissing : () -> SphAppDimens {
    override fun invoke(): SphAppDimens {
        error("None Dimension Provided!")
    }
}
