/*
 * Adapts a two-argument key function to the index-only form: given index i, it reads items.get(i)
 * and returns key(i, item). For example, index 2 returns key(2, items.get(2)). An index out of
 * range throws IndexOutOfBoundsException from List.get.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import java.util.List;

import com.zb.sph.zaobaochina.ui.page.article.detail.ComposableLambdas;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LazyKeyFunction implements Function1 {
    final Function2 key;
    final List items;

    public LazyKeyFunction(ComposableLambdas function2, List list) {
        this.key = function2;
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int iIntValue = ((Number) obj).intValue();
        return this.key.invoke(Integer.valueOf(iIntValue), this.items.get(iIntValue));
    }
}
