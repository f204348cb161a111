/*
 * Adapts a forward-navigation callback to Function0: each invoke runs the callback once and
 * returns Unit.
 */
package com.zb.sph.zaobaochina.ui.page.common;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavForwardAction
implements Function0 {
    final Function0<Unit> onNavForwardClick;

    public NavForwardAction(Function0 function0) {
        this.onNavForwardClick = function0;
    }

    @Override
    public final Object invoke() {
        this.onNavForwardClick.invoke();
        return Unit.INSTANCE;
    }
}
