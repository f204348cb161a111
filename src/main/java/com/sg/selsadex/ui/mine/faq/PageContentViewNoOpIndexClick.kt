/*
 * Default onQuestionItemClick handler; it ignores the tapped index and returns Unit.
 */
package com.sg.selsadex.ui.mine.faq

import kotlin.jvm.functions.Function1

internal object PageContentViewNoOpIndexClick : Function1<Int, Unit> {
    override fun invoke(index: Int) = Unit
}
