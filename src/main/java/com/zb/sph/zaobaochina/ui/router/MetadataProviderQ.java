/*
 * Function1 that ignores its argument and returns the Map stored at construction, so every call
 * yields that same map object.
 */
package com.zb.sph.zaobaochina.ui.router;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class MetadataProviderQ implements Function1 {
    final Map $metadata;

    public MetadataProviderQ(Map map) {
        this.$metadata = map;
    }

    @Override
    public final Object invoke(Object it) {
        return this.$metadata;
    }
}
