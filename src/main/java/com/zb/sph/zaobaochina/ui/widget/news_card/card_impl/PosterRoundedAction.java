/*
 * Zero-argument action bound to one rounded poster card and its item. With kind 0, invoke calls
 * PosterRoundedCardView.onPosterLongClick; any other value calls onPosterClick. Both receive the
 * same callback, card and item, and the handler's result is returned.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl;

import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PosterRoundedAction implements Function0 {
    /**
     * Fixed at construction. Only 0 means a long click, so kind 1, or any other non-zero value, is
     * handled as a plain click.
     */
    public final int kind;
    public final Function1 callback;
    public final PosterRoundedCardView card;
    public final NewsCardItem item;

    public PosterRoundedAction(Function1 function1, PosterRoundedCardView posterRoundedCardView, NewsCardItem newsCardItem, int n) {
        this.kind = n;
        this.callback = function1;
        this.card = posterRoundedCardView;
        this.item = newsCardItem;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                return PosterRoundedCardView.onPosterLongClick((Function1)this.callback, (PosterRoundedCardView)this.card, (NewsCardItem)this.item);
            }
        }
        return PosterRoundedCardView.onPosterClick((Function1)this.callback, (PosterRoundedCardView)this.card, (NewsCardItem)this.item);
    }
}
