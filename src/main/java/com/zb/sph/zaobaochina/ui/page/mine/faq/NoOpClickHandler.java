/*
 * A shared click callback that does nothing and returns Unit. Callers use the single INSTANCE
 * instead of creating new ones.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoOpClickHandler implements Function0 {
    public static final NoOpClickHandler INSTANCE = new NoOpClickHandler();

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
