/*
 * Restart callback shared by three composables that each take a single String and a changed
 * bitmask. kind selects the target: 0 reruns DevModeBanner, 1 reruns feedbackTypeDisplayView, and
 * any other value reruns SendNotificationStatusTracking, each with the captured String.
 */
package com.zb.sph.zaobaochina.core.ui.widget.toolbar;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zb.sph.zaobaochina.ui.page.mine.faq.FeedbackPageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import notification.NotificationAlertDialogKt;

public final class ToolbarComposableLambda implements Function2 {
    public final int kind;
    /**
     * Forwarded unchanged as the first argument to whichever composable kind selects.
     */
    public final String title;
    public final int changedFlags;

    public ToolbarComposableLambda(String str, int i, int i2) {
        this.kind = i2;
        this.title = str;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int iUpdateChangedFlags;
        // The int argument from the runtime is unboxed but not used; only the captured
        // changedFlags reach the target.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                // Setting bit 0 forces the rerun instead of letting it be skipped as unchanged.
                iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                DevModeBannerKt.DevModeBanner(this.title, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                FeedbackPageKt.feedbackTypeDisplayView(this.title, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            default:
                iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                NotificationAlertDialogKt.SendNotificationStatusTracking(this.title, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
