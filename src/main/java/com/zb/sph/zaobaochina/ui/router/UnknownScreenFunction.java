/*
 * A shared Function1 that never returns: whatever it receives, it throws IllegalStateException
 * with the message "Unknown screen " followed by that value.
 */
package com.zb.sph.zaobaochina.ui.router;

import kotlin.jvm.functions.Function1;

public final class UnknownScreenFunction implements Function1 {

    public static final UnknownScreenFunction INSTANCE = new UnknownScreenFunction();

    @Override
    public final Object invoke(Object obj) {
        throw new IllegalStateException("Unknown screen " + obj);
    }
}
