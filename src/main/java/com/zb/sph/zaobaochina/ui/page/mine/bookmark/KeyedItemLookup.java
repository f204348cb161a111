/*
 * Turns an index into a key by calling the stored two-argument key function with the index and the
 * list element at that index. The result is whatever that function returns.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark;

import com.zb.sph.zaobaochina.ui.page.article.detail.ComposableLambdas;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class KeyedItemLookup implements Function1 {
    final Function2 $key;
    final List $items;

    /**
     * The key function is received as ComposableLambdas but stored and called as a plain
     * Function2.
     */
    public KeyedItemLookup(ComposableLambdas keyFunction, List list) {
        this.$key = keyFunction;
        this.$items = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        return this.$key.invoke(Integer.valueOf(intValue), this.$items.get(intValue));
    }
}
