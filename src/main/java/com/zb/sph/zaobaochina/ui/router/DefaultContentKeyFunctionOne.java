/*
 * A stateless Function1 singleton that forwards any key to the Navigation3 runtime's
 * defaultContentKey and returns the result unchanged, holding no state.
 */
package com.zb.sph.zaobaochina.ui.router;

import androidx.navigation3.runtime.NavEntryKt;

import kotlin.jvm.functions.Function1;

public final class DefaultContentKeyFunctionOne implements Function1 {

    public static final DefaultContentKeyFunctionOne INSTANCE = new DefaultContentKeyFunctionOne();

    @Override
    public final Object invoke(Object key) {
        return NavEntryKt.defaultContentKey(key);
    }
}
