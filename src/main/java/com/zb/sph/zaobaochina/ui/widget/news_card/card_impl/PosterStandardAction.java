/*
 * Zero-argument action bound to one standard poster card and its item. With kind 0, invoke calls
 * PosterStandardCardView.onCardLongClick; any other value calls onCardClick. Both receive the same
 * callback, card and item, and the handler's result is returned.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl;

import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PosterStandardAction implements Function0 {
    /**
     * Fixed at construction. Only 0 means a long click, so kind 1, or any other non-zero value, is
     * handled as a plain click.
     */
    public final int kind;
    public final Function1 callback;
    public final PosterStandardCardView card;
    public final NewsCardItem item;

    public PosterStandardAction(Function1 function1, PosterStandardCardView posterStandardCardView, NewsCardItem newsCardItem, int n) {
        this.kind = n;
        this.callback = function1;
        this.card = posterStandardCardView;
        this.item = newsCardItem;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                return PosterStandardCardView.onCardLongClick((Function1)this.callback, (PosterStandardCardView)this.card, (NewsCardItem)this.item);
            }
        }
        return PosterStandardCardView.onCardClick((Function1)this.callback, (PosterStandardCardView)this.card, (NewsCardItem)this.item);
    }
}
