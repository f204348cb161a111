/*
 * A shared Function0 whose invocation does nothing and returns Unit.
 */
package com.sg.selsadex.ui.mine.settings

internal object ItemViewEmptyAction : Function0<Unit> {
    override fun invoke() = Unit
}
