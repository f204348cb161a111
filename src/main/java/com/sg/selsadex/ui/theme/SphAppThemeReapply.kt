/*
 * Keeps the arguments of one d_2.a call, so each invoke repeats that call with the same darkTheme,
 * dynamicColor, content and defaultFlags.
 */
package com.sg.selsadex.ui.theme

import androidx.compose.runtime.h2_2
import androidx.compose.runtime.j_2

internal class SphAppThemeReapply(
    private val darkTheme: Boolean,
    private val dynamicColor: Boolean,
    private val content: Function2<j_2, Int, Unit>,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : Function2<j_2, Int, Unit> {

    override fun invoke(
        composer: j_2,
        changed: Int
    ) {
        // OR-ing with 0x1 always sets bit 0 before h2_2.a, so changedFlags = 6 becomes 7.
        d_2.a(darkTheme, dynamicColor, content, composer, h2_2.a(changedFlags or 0x1), defaultFlags)
    }
}
