/*
 * A shared Function1 that unboxes its argument as a Boolean and returns Unit; null or non-Boolean
 * input throws.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NoOpBooleanConsumer implements Function1 {
    public static final NoOpBooleanConsumer INSTANCE = new NoOpBooleanConsumer();

    @Override
    public final Object invoke(final Object o) {
        ((Boolean)o).booleanValue();
        return Unit.INSTANCE;
    }
}
