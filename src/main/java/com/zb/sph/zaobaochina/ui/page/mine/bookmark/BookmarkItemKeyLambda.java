/*
 * Turns a list index into a key by calling the stored two-argument key function with the index and
 * the item at that index.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark;

import com.zb.sph.zaobaochina.ui.page.article.detail.ComposableLambdas;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BookmarkItemKeyLambda implements Function1 {
    final Function2 $key;
    final List $items;

    /**
     * The ComposableLambdas argument is stored as a plain Function2, so that class has to
     * implement that interface for this to compile.
     */
    public BookmarkItemKeyLambda(ComposableLambdas key, List list2) {
        this.$key = key;
        this.$items = list2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = ((Number) obj).intValue();
        return this.$key.invoke(Integer.valueOf(i), this.$items.get(i));
    }
}
