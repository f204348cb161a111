/*
 * Zero-argument action bound to one banner card and its item. invoke routes by kind: 0 goes to
 * BannerCardView.dispatchClick, and any other value goes to dispatchAction. Both receive the same
 * callback, card and item, and the handler's result is returned.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl;

import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BannerClickAction implements Function0 {
    /**
     * Fixed at construction. Only 0 has its own case, so kind 1, or even -1, takes the
     * dispatchAction path.
     */
    public final int kind;
    public final Function1 callback;
    public final BannerCardView card;
    public final NewsCardItem item;

    public BannerClickAction(Function1 function1, BannerCardView bannerCardView, NewsCardItem newsCardItem, int n) {
        this.kind = n;
        this.callback = function1;
        this.card = bannerCardView;
        this.item = newsCardItem;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                return BannerCardView.dispatchClick((Function1)this.callback, (BannerCardView)this.card, (NewsCardItem)this.item);
            }
        }
        return BannerCardView.dispatchAction((Function1)this.callback, (BannerCardView)this.card, (NewsCardItem)this.item);
    }
}
