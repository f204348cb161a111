/*
 * A click callback for one feedback row: it captures the row index and item when built and passes
 * both to onStartFeedbackDetailInfo on invoke. For example, building it with 3 and an item makes
 * every tap call the handler with (3, item).
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import com.zb.sph.zaobaochina.data.feedback.FeedbackInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FeedbackItemClickAction implements Function0 {
    final Function2<Integer, FeedbackInfo, Unit> onStartFeedbackDetailInfo;
    /**
     * Fixed when built, so a list that shifts later does not change the index passed.
     */
    final int itemIndex;
    final FeedbackInfo item;

    public FeedbackItemClickAction(Function2 function2, int i, FeedbackInfo feedbackInfo) {
        this.onStartFeedbackDetailInfo = function2;
        this.itemIndex = i;
        this.item = feedbackInfo;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.onStartFeedbackDetailInfo.invoke(Integer.valueOf(this.itemIndex), this.item);
        return Unit.INSTANCE;
    }
}
