/*
 * A shared no-op callback: invoking INSTANCE does nothing and returns Unit, for places that need a
 * Function0 but no action.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmptyAction implements Function0 {
    public static final EmptyAction INSTANCE = new EmptyAction();

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
