/*
 * A shared (Int) -> Unit that ignores the position it receives.
 */
package com.sg.selsadex.ui.mine.settings

internal object PageContentEmptyChoice : (Int) -> Unit {
    override fun invoke(
        position: Int,
    ) = Unit
}
