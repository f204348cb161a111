/*
 * Maps any index to null, but reads the element at that index first, so an index outside the list
 * still throws from List.get.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class NullItemLookup implements Function1 {
    final List $items;

    public NullItemLookup(List list) {
        this.$items = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        this.$items.get(intValue);
        return null;
    }
}
