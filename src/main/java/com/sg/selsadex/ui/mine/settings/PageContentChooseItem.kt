/*
 * Binds a list index to onChooseTheme, so a no-argument click reports that index.
 */
package com.sg.selsadex.ui.mine.settings

internal class PageContentChooseItem(
    private val index: Int,
    private val onChooseTheme: (Int) -> Unit,
) : Function0<Unit> {
    override fun invoke() = onChooseTheme(index)
}
