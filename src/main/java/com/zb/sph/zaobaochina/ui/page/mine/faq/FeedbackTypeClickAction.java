/*
 * Click handler for one feedback type entry. When run, it calls onItemClick with the entry's index
 * and FeedbackTypeInfo.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import com.zb.sph.zaobaochina.data.feedback.FeedbackTypeInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FeedbackTypeClickAction implements Function0 {
    public final int branch;
    public final Function2 onItemClick;

    public FeedbackTypeClickAction(Function2 onItemClick, int index, FeedbackTypeInfo typeInfo, int i) {
        this.branch = i;
        this.onItemClick = onItemClick;
        this.index = index;
        this.typeInfo = typeInfo;
    }

    @Override
    public final Object invoke() {
        // The two cases are identical, so any branch value reports the same index and type info.
        switch (this.branch) {
            case 0:
                this.onItemClick.invoke(this.index, this.typeInfo);
                return Unit.INSTANCE;
            default:
                this.onItemClick.invoke(this.index, this.typeInfo);
                return Unit.INSTANCE;
        }
    }

    public final int index;
    public final FeedbackTypeInfo typeInfo;
}
