/*
 * Function1 that ignores its argument and returns the LinkedHashMap it was built with, so
 * iterating the metadata follows insertion order.
 */
package com.zb.sph.zaobaochina.ui.router;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class MetadataProviderS implements Function1 {
    final Map $metadata;

    public MetadataProviderS(LinkedHashMap map) {
        this.$metadata = map;
    }

    @Override
    public final Object invoke(Object it) {
        return this.$metadata;
    }
}
