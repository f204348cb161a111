/*
 * Reads the item at the given index, which throws for an out-of-range index, and returns null
 * whatever the item is.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListItemGetter implements Function1 {
    final List items;

    public ListItemGetter(List list) {
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        this.items.get(((Number) obj).intValue());
        return null;
    }
}
