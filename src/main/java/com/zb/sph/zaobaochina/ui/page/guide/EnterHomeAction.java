/*
 * Wraps the home-entry callback as a Function0, so each invoke runs that callback exactly once and
 * then returns Unit.
 */
package com.zb.sph.zaobaochina.ui.page.guide;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EnterHomeAction implements Function0 {
    final Function0<Unit> $onEnterHomePage;

    public EnterHomeAction(Function0 function0) {
        this.$onEnterHomePage = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.$onEnterHomePage.invoke();
        return Unit.INSTANCE;
    }
}
