/*
 * Adapts a no-argument cancel callback into a Function0 that runs it and then returns Unit.
 */
package com.zb.sph.zaobaochina.ui.page.share;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CancelShareAction implements Function0<Unit> {
    final Function0<Unit> onCancelShareClick;

    public CancelShareAction(Function0<Unit> function0) {
        this.onCancelShareClick = function0;
    }

    @Override
    public final Unit invoke() {
        this.onCancelShareClick.invoke();
        return Unit.INSTANCE;
    }
}
