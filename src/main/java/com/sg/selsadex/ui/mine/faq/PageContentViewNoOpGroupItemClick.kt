/*
 * Default onGroupItemClick handler; it ignores the index and FaqFeedbackType and returns Unit.
 */
package com.sg.selsadex.ui.mine.faq

import kotlin.jvm.functions.Function2

import model.FaqFeedbackType

internal object PageContentViewNoOpGroupItemClick : Function2<Int, FaqFeedbackType, Unit> {
    override fun invoke(index: Int, itemSource: FaqFeedbackType) = Unit
}
