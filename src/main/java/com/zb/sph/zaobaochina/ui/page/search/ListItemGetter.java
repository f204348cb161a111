package com.zb.sph.zaobaochina.ui.page.search;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListItemGetter implements Function1<Integer, Object> {
    final List items;

    public ListItemGetter(final List items) {
        this.items = items;
    }

    @Override
    public final Object invoke(final Integer index) {
        // A null index throws on unboxing, and an index outside the list makes get throw.
        final int k = index.intValue();
        // Looks the item up without deriving a value from it; the result is always null
        items.get(k);
        return null;
    }
}
