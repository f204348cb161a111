/*
 * A stateless shared Function1 that hands each key to the Navigation3 runtime's defaultContentKey
 * and returns its result unchanged, caching nothing.
 */
package com.zb.sph.zaobaochina.ui.router;

import androidx.navigation3.runtime.NavEntryKt;

import kotlin.jvm.functions.Function1;

public final class DefaultContentKeyFunctionThree implements Function1 {

    public static final DefaultContentKeyFunctionThree INSTANCE = new DefaultContentKeyFunctionThree();

    @Override
    public final Object invoke(Object key) {
        return NavEntryKt.defaultContentKey(key);
    }
}
