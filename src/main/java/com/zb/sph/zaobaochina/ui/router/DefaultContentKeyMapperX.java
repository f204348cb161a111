/*
 * Stateless Function1 singleton that passes each key straight to NavEntryKt.defaultContentKey and
 * returns its result, shared through INSTANCE.
 */
package com.zb.sph.zaobaochina.ui.router;

import androidx.navigation3.runtime.NavEntryKt;

import kotlin.jvm.functions.Function1;

public final class DefaultContentKeyMapperX implements Function1 {
    public static final DefaultContentKeyMapperX INSTANCE = new DefaultContentKeyMapperX();

    @Override
    public final Object invoke(Object it) {
        return NavEntryKt.defaultContentKey(it);
    }
}
