/*
 * A restart lambda that runs FeedbackMsgStatusView again with the modifier, status and action
 * captured from the first call. Every mode renders the same view with the same stored arguments.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zb.sph.zaobaochina.data.feedback.FeedbackMsgStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FeedbackStatusLambda implements Function2 {
    public final int mode;
    public final Modifier modifier;
    public final FeedbackMsgStatus status;
    public final Function0 action;
    /**
     * The changed-bit mask from the original call, reused each time the view is recomposed.
     */
    public final int changedFlags;

    public FeedbackStatusLambda(Modifier modifier, FeedbackMsgStatus feedbackMsgStatus, Function0 function0, int i, int i2) {
        this.mode = i2;
        this.modifier = modifier;
        this.status = feedbackMsgStatus;
        this.action = function0;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.mode) {
            case 0:
                {
                    // OR-ing 1 sets the force bit so the view recomposes instead of skipping, and
                    // updateChangedFlags adjusts the saved per-parameter bits for a call made from
                    // a recompose scope.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                    FeedbackMsgStatusViewKt.FeedbackMsgStatusView(this.modifier, this.status, this.action, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                    FeedbackMsgStatusViewKt.FeedbackMsgStatusView(this.modifier, this.status, this.action, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
