/*
 * Restart callback shared by three composables of the feedback page. branch picks which one to
 * replay, and each one gets the same text, content callback and changed flags. Branch 0 replays
 * the feedback content display, branch 1 the contact display, and any other value the editor.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FeedbackComposableUpdater implements Function2 {
    /**
     * Set once in the constructor. Any value other than 0 or 1 falls through to the editor branch.
     */
    public final int branch;
    public final int flags;
    public final String text;
    public final Function1 content;

    public FeedbackComposableUpdater(String text, Function1 content, int flags, int i) {
        this.branch = i;
        this.text = text;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.branch) {
            case 0: {
                // Bit 0 is set on the saved flags before normalising, so the replayed call runs
                // instead of skipping. Every branch repeats this same step.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                FeedbackPageKt.feedbackContentDisplayView(this.text, this.content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                FeedbackPageKt.contactDisplayView(this.text, this.content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                FeedbackPageKt.editorView(this.text, this.content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
