/*
 * Clears focus through the stored FocusManager when invoked. The case-0 branch and the default
 * both do the same thing, passing force = false to clearFocus.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark;

import androidx.compose.ui.focus.FocusManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearFocusAction implements Function0 {
    public final int caseIndex;
    public final FocusManager focusManager;

    public ClearFocusAction(FocusManager focusManager, int i) {
        this.caseIndex = i;
        this.focusManager = focusManager;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                // With force false, clearFocus does not take focus from a component that has
                // captured it.
                this.focusManager.clearFocus(false);
                return Unit.INSTANCE;
            default:
                this.focusManager.clearFocus(false);
                return Unit.INSTANCE;
        }
    }
}
