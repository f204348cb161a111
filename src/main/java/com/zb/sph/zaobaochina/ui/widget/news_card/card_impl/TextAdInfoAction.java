/*
 * One-argument ad action for a text ad card. invoke casts its argument to CustomAdsDisplayInfo.
 * With kind 0 it sends the result to dispatchAdClick; otherwise it sends it to
 * dispatchAdImpression. Each call also gets the stored callback, card and item. One class
 * therefore serves both click and impression events, chosen only by the kind fixed at
 * construction.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl;

import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo;
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem;

import kotlin.jvm.functions.Function1;

public final class TextAdInfoAction implements Function1 {
    public final int kind;
    public final Function1 callback;
    public final CyletorTextAdCardView card;
    public final NewsCardItem item;

    public TextAdInfoAction(Function1 function1, CyletorTextAdCardView cyletorTextAdCardView, NewsCardItem newsCardItem, int n) {
        this.kind = n;
        this.callback = function1;
        this.card = cyletorTextAdCardView;
        this.item = newsCardItem;
    }

    @Override
    public Object invoke(Object object) {
        switch (this.kind) {
            case 0: {
                NewsCardItem newsCardItem = this.item;
                // A null argument passes the cast and reaches the handler as null. Any other type
                // that is not CustomAdsDisplayInfo fails here with ClassCastException.
                CustomAdsDisplayInfo customAdsDisplayInfo = (CustomAdsDisplayInfo)object;
                return CyletorTextAdCardView.dispatchAdClick((Function1)this.callback, (CyletorTextAdCardView)this.card, (NewsCardItem)newsCardItem, (CustomAdsDisplayInfo)customAdsDisplayInfo);
            }
        }
        NewsCardItem newsCardItem = this.item;
        // Same cast rule as the click branch. Any kind other than 0, such as 1, is dispatched as
        // an impression.
        CustomAdsDisplayInfo customAdsDisplayInfo = (CustomAdsDisplayInfo)object;
        return CyletorTextAdCardView.dispatchAdImpression((Function1)this.callback, (CyletorTextAdCardView)this.card, (NewsCardItem)newsCardItem, (CustomAdsDisplayInfo)customAdsDisplayInfo);
    }
}
