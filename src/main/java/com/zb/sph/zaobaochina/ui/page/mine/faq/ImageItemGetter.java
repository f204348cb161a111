/*
 * Reads the element at the given index, which throws if the index is out of range, and returns
 * null for every index.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ImageItemGetter implements Function1 {
    final List items;

    public ImageItemGetter(List list) {
        this.items = list;
    }

    @Override
    public final Object invoke(Object num) {
        // 取出对应项，结果始终为 null
        this.items.get(((Number) num).intValue());
        return null;
    }
}
