/*
 * Turns a list index into an item key by calling the key function with the index and the item at
 * that index. The index must be within the list's bounds.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import com.zb.sph.zaobaochina.ui.page.article.detail.ItemKeyProvider;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class IndexedItemKeyAction implements Function1 {
    final Function2 key;
    final List items;

    public IndexedItemKeyAction(ItemKeyProvider keyProvider, List list) {
        // The ItemKeyProvider is stored as a plain Function2 and is called with a boxed index and
        // an untyped item.
        this.key = keyProvider;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = ((Number) obj).intValue();
        return this.key.invoke(i, this.items.get(i));
    }
}
