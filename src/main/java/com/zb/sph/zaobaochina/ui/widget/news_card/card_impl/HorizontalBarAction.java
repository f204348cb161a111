/*
 * One-argument action for a horizontal list card, invoked with a CardBarInfo. With kind 0, the
 * argument is cast but not passed on: onHeaderClick receives only the callback, item and card. Any
 * other kind hands the cast CardBarInfo to onBarClick as its fourth argument, after the same three
 * values.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl;

import com.zb.sph.zaobaochina.data.news.list.CardBarInfo;
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem;

import kotlin.jvm.functions.Function1;

public final class HorizontalBarAction implements Function1 {
    public final int kind;
    public final Function1 callback;
    public final NewsCardItem item;
    public final HorizontalListCardView card;

    public HorizontalBarAction(Function1 function1, NewsCardItem newsCardItem, HorizontalListCardView horizontalListCardView, int n) {
        this.kind = n;
        this.callback = function1;
        this.item = newsCardItem;
        this.card = horizontalListCardView;
    }

    @Override
    public Object invoke(Object object) {
        switch (this.kind) {
            case 0: {
                Function1 function1 = this.callback;
                // The cast still runs, so an argument that is not a CardBarInfo throws
                // ClassCastException here, even though the header handler never sees it. A null
                // argument passes.
                CardBarInfo item = (CardBarInfo)object;
                return HorizontalListCardView.onHeaderClick((Function1)function1, (NewsCardItem)this.item, (HorizontalListCardView)this.card);
            }
        }
        Function1 function1 = this.callback;
        NewsCardItem item = this.item;
        // Here the argument matters: onBarClick receives the very bar that was clicked, so a null
        // cast through reaches the handler as null.
        CardBarInfo cardBarInfo = (CardBarInfo)object;
        HorizontalListCardView horizontalListCardView = this.card;
        return HorizontalListCardView.onBarClick((Function1)function1, (NewsCardItem)item, (HorizontalListCardView)horizontalListCardView, (CardBarInfo)cardBarInfo);
    }
}
