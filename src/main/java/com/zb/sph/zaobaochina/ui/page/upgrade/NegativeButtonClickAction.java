/*
 * Forwards each invocation to the wrapped callback and returns Unit in its place.
 */
package com.zb.sph.zaobaochina.ui.page.upgrade;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NegativeButtonClickAction implements Function0 {
    public final Function0 onNegativeButtonClick;

    public NegativeButtonClickAction(Function0 function0) {
        this.onNegativeButtonClick = function0;
    }

    @Override
    public final Object invoke() {
        // Whatever the callback returns is discarded.
        this.onNegativeButtonClick.invoke();
        return Unit.INSTANCE;
    }
}
