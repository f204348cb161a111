/*
 * A shared Function0 that does nothing; invoking it returns Unit.
 */
package com.sg.selsadex.ui.mine.settings

internal object PageContentEmptyAction : Function0<Unit> {
    override fun invoke() = Unit
}
