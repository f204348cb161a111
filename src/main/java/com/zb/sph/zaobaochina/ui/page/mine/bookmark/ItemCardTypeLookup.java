/*
 * Maps a list index to the card type that getNewsCardType returns for the NewsCardInfo at that
 * index. Here the elements are the cards themselves, not wrappers, and an index outside the list
 * throws from List.get.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark;

import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo;
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfoKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ItemCardTypeLookup implements Function1 {
    final List $items;

    public ItemCardTypeLookup(List list) {
        this.$items = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        return NewsCardInfoKt.getNewsCardType((NewsCardInfo) this.$items.get(intValue));
    }
}
