/*
 * Takes an index, reads the item at that index and discards it, then always returns null. An index
 * out of range therefore still throws from List.get.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ItemLookupNoOpAction implements Function1 {
    final List items;

    public ItemLookupNoOpAction(List list) {
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = ((Number) obj).intValue();
        this.items.get(i);
        return null;
    }
}
