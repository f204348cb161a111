/*
 * Click handler bound to one feedback reply. Invoking it calls onRetrySendClick with that reply.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import com.zb.sph.zaobaochina.data.feedback.FeedbackReplyInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RetrySendAction implements Function0 {
    final Function1<FeedbackReplyInfo, Unit> onRetrySendClick;
    /**
     * The same reply reference is passed on every invoke.
     */
    final FeedbackReplyInfo item;

    public RetrySendAction(Function1 function1, FeedbackReplyInfo feedbackReplyInfo) {
        this.onRetrySendClick = function1;
        this.item = feedbackReplyInfo;
    }

    @Override
    public final Object invoke() {
        this.onRetrySendClick.invoke(this.item);
        return Unit.INSTANCE;
    }
}
