/*
 * Restart block for two composables that take the same arguments: a modifier, a no-argument
 * action, a one-argument callback and saved changed flags. Which constructor is called fixes the
 * variant, and invoke later recalls the matching composable with the composer it is handed.
 */
package com.zb.sph.zaobaochina.ui.page.guide;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zb.sph.zaobaochina.ui.page.mine.faq.ScreenshotFaqPageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GuideContentWrapper implements Function2 {
    public final int variant;
    public final Modifier modifier;
    public final Function0 action;
    public final Function1 callback;
    /**
     * Changed flags from the original call, handed back on each recall.
     */
    public final int changed;

    public GuideContentWrapper(Modifier modifier, Function0 function0, Function1 function1, int i) {
        this.variant = 0;
        this.modifier = modifier;
        this.action = function0;
        this.callback = function1;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is unused; a variant other than 0 goes to the screenshot FAQ bottom
        // view instead of the guide page content view.
        int i = this.variant;
        Composer composer = (Composer) obj;
        switch (i) {
            case 0:
                // ORing in the low bit marks the recall as forced, so the restarted call runs
                // instead of skipping.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                GuidePageKt.PageContentView(this.action, this.callback, this.modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ScreenshotFaqPageKt.BottomOperateView(this.action, this.callback, this.modifier, composer, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }

    /**
     * Only the order of the two function parameters tells this constructor from the first one.
     */
    public GuideContentWrapper(Modifier modifier, Function1 function1, Function0 function0, int i) {
        this.variant = 1;
        this.modifier = modifier;
        this.callback = function1;
        this.action = function0;
        this.changed = i;
    }
}
