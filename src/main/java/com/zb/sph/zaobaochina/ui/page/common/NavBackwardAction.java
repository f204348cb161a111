/*
 * Adapts a backward-navigation callback to Function0: each invoke runs the callback once and
 * returns Unit.
 */
package com.zb.sph.zaobaochina.ui.page.common;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavBackwardAction
implements Function0 {
    final Function0<Unit> onNavBackwardClick;

    public NavBackwardAction(Function0 function0) {
        this.onNavBackwardClick = function0;
    }

    @Override
    public final Object invoke() {
        this.onNavBackwardClick.invoke();
        return Unit.INSTANCE;
    }
}
