/*
 * Maps a list index to a news card type by fetching the item at that index and passing it to
 * NewsCardInfoKt.getNewsCardType.
 */
package com.zb.sph.zaobaochina.ui.page.home.news;

import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo;
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfoKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class NewsCardTypeLambda implements Function1 {
    final List items;

    public NewsCardTypeLambda(List list) {
        items = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = ((Number) obj).intValue();
        Object item = this.items.get(i);
        // The cast throws ClassCastException if the list holds anything other than a NewsCardInfo.
        return NewsCardInfoKt.getNewsCardType((NewsCardInfo) item);
    }
}
