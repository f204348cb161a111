/*
 * Binds a fixed index to a click callback. Invoking this with no arguments calls onItemClick with
 * that index boxed as an Integer and then returns Unit.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemClickAction implements Function0 {
    final Function1<Integer, Unit> $onItemClick;
    final int $index;

    public ItemClickAction(Function1 onItemClick, int index) {
        this.$onItemClick = onItemClick;
        this.$index = index;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.$onItemClick.invoke(Integer.valueOf(this.$index));
        return Unit.INSTANCE;
    }
}
