/*
 * Fallback that throws IllegalStateException whenever SphAppColors are requested.
 */
package com.sg.selsadex.ui.theme

internal object ColorPalletMissing : () -> SphAppColors {
    override fun invoke(): SphAppColors {
        error("Nothing SphAppColors Provided!")
    }
}
