/*
 * Default no-op for onBackIconClick; invoking it does nothing at all.
 */
package com.sg.selsadex.ui.mine.faq

import kotlin.jvm.functions.Function0

internal object PageContentViewNoOpClick : Function0<Unit> {
    override fun invoke() = Unit
}
