/*
 * Default no-op for onFeedbackOtherQuestionClick; invoking it does nothing.
 */
package com.sg.selsadex.ui.mine.faq

import kotlin.jvm.functions.Function0

internal object PageContentViewNoOpAction : Function0<Unit> {
    override fun invoke() = Unit
}
