/*
 * Maps a list index to the card type that getNewsCardType reports for the card wrapped in the
 * DecoratedNewsCard at that index.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark;

import com.zb.sph.zaobaochina.core.objbox.table.DecoratedNewsCard;
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfoKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class BoxedNewsCardTypeLookup implements Function1 {
    final List $items;

    public BoxedNewsCardTypeLookup(List list) {
        this.$items = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Accepts any Number and truncates it to an int. An index outside the list throws from
        // List.get.
        int intValue = ((Number) obj).intValue();
        return NewsCardInfoKt.getNewsCardType(((DecoratedNewsCard) this.$items.get(intValue)).getCard());
    }
}
