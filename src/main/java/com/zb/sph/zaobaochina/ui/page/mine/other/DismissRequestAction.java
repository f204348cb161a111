/*
 * Wraps a no-argument callback so it can be passed where a Function0 returning Unit is expected;
 * each invoke runs the wrapped callback once.
 */
package com.zb.sph.zaobaochina.ui.page.mine.other;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissRequestAction implements Function0<Unit> {
    final Function0<Unit> onDismissRequest;

    public DismissRequestAction(final Function0<Unit> onDismissRequest) {
        this.onDismissRequest = onDismissRequest;
    }

    @Override
    public final Unit invoke() {
        onDismissRequest.invoke();
        return Unit.INSTANCE;
    }
}
