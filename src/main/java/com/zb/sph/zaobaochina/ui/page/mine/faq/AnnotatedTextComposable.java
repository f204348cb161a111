/*
 * Replays one SimpleTextItemView call during recomposition. It stores every argument of that call
 * and, when Compose invokes it with a Composer, calls SimpleTextItemView again with the same
 * values. The two changed-flag ints are kept as they were passed, so the restarted call can skip
 * work whose inputs did not change.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class AnnotatedTextComposable implements Function2 {
    public final Modifier modifier;
    public final AnnotatedString text;
    public final int flags;
    public final Function0 onClick;
    public final boolean enabled;
    public final long color;
    public final Function3 content;
    public final int changed;
    public final int changed2;

    public AnnotatedTextComposable(Modifier modifier, AnnotatedString text, int flags, Function0 onClick, boolean enabled, long j, Function3 content, int changed, int changed2) {
        this.modifier = modifier;
        this.text = text;
        this.flags = flags;
        this.onClick = onClick;
        this.enabled = enabled;
        this.color = j;
        this.content = content;
        this.changed = changed;
        this.changed2 = changed2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 0 is set before updateChangedFlags so the replayed call runs instead of skipping
        // itself. changed2 is passed on without this step.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        FaqFeedbackPageKt.SimpleTextItemView(this.modifier, this.text, this.flags, this.onClick, this.enabled, this.color, this.content, composer, updateChangedFlags, this.changed2);
        return Unit.INSTANCE;
    }
}
