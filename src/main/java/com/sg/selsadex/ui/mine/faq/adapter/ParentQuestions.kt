/*
 * Supplies the default FAQ questions that have at least one child, in original order, for use as a
 * lazy initializer.
 */
package com.sg.selsadex.ui.mine.faq.adapter

import com.zb.sph.zaobaochina.data.feedback.FeedbackTypeInfo as FaqItem

internal object ParentQuestions : () -> List<FaqItem> {
    override fun invoke(): List<FaqItem> {
        return FaqItem.defaultQuestions.filter { question -> question.children.isNotEmpty() }
    }
}
