/*
 * Adapts a two-argument key function into one that takes only a list index: it looks up the item
 * at that index in the captured list and passes both the index and the item to the key function.
 */
package com.zb.sph.zaobaochina.ui.page.home.news;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LazyItemKeyLambda implements Function1 {
    final Function2 key;
    final List items;

    public LazyItemKeyLambda(Function2 key, List items) {
        this.key = key;
        this.items = items;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = ((Number) obj).intValue();
        return this.key.invoke(Integer.valueOf(i), items.get(i));
    }
}
