/*
 * A Function1 that ignores its argument and returns the stored map, the same reference each call,
 * so changes to it later stay visible.
 */
package com.zb.sph.zaobaochina.ui.router;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class MetadataMapFunctionFive implements Function1 {

    final Map metadata;

    public MetadataMapFunctionFive(final Map map) {
        metadata = map;
    }

    @Override
    public final Object invoke(Object obj) {
        return metadata;
    }
}
