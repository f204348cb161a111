/*
 * A Function1 holding the LinkedHashMap passed to its constructor; it ignores its argument and on
 * every call returns that same map, whose iteration keeps insertion order.
 */
package com.zb.sph.zaobaochina.ui.router;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class MetadataLinkedMapFunction implements Function1 {

    final Map metadata;

    public MetadataLinkedMapFunction(final LinkedHashMap linkedHashMap) {
        metadata = linkedHashMap;
    }

    @Override
    public final Object invoke(Object obj) {
        return metadata;
    }
}
