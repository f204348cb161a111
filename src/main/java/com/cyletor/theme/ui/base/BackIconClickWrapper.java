/*
 * Wraps a no-argument callback as a Function0 that runs it, then returns Unit in place of whatever
 * the callback returned.
 */
package com.cyletor.theme.ui.base;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BackIconClickWrapper implements Function0 {

    final Function0<Unit> onBackIconClick;

    public BackIconClickWrapper(Function0 onBackIconClick) {
        this.onBackIconClick = onBackIconClick;
    }

    @Override
    public final Object invoke() {
        this.onBackIconClick.invoke();
        return Unit.INSTANCE;
    }
}
