/*
 * No-argument callback bound to one list position; invoking it boxes the stored index and passes
 * it to the click function, so index 3 calls onItemClick(3) and returns Unit.
 */
package com.zb.sph.zaobaochina.ui.page.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClickableLambda implements Function0 {
    final int index;
    final Function1<Integer, Unit> onItemClick;

    public ClickableLambda(Function1 onItemClick, int index) {
        this.onItemClick = onItemClick;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        this.onItemClick.invoke(Integer.valueOf(this.index));
        return Unit.INSTANCE;
    }
}
