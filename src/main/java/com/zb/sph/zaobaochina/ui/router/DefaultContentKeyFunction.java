/*
 * Kotlin one-argument function that passes any value to NavEntryKt.defaultContentKey and returns
 * the key it gives back, shared through INSTANCE.
 */
package com.zb.sph.zaobaochina.ui.router;

import androidx.navigation3.runtime.NavEntryKt;

import kotlin.jvm.functions.Function1;

public final class DefaultContentKeyFunction implements Function1 {
    public static final DefaultContentKeyFunction INSTANCE = new DefaultContentKeyFunction();

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Object obj2 = obj;
        return NavEntryKt.defaultContentKey(obj2);
    }
}
