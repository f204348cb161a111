/*
 * Adapts a plain click callback to Function0 by calling onClick each time.
 */
package com.sg.selsadex.ui.mine.settings

internal class ItemViewClick(
    private val onClick: () -> Unit,
) : Function0<Unit> {
    override fun invoke() = onClick()
}
