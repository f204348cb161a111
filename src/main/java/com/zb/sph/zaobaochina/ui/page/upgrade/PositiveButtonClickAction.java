/*
 * Wraps the positive button callback behind a flag fixed at construction.
 */
package com.zb.sph.zaobaochina.ui.page.upgrade;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PositiveButtonClickAction implements Function0 {
    public final Function0 onPositiveButtonClick;
    public final boolean positiveButtonEnabled;

    public PositiveButtonClickAction(boolean positiveButtonEnabled, Function0 function0) {
        this.positiveButtonEnabled = positiveButtonEnabled;
        this.onPositiveButtonClick = function0;
    }

    @Override
    public final Object invoke() {
        // With the flag false, invoking does nothing beyond returning Unit, so the callback is
        // never reached.
        if (this.positiveButtonEnabled) {
            this.onPositiveButtonClick.invoke();
        }
        return Unit.INSTANCE;
    }
}
