/*
 * One-argument ad action for an image ad card. invoke casts its argument to CustomAdsDisplayInfo.
 * With kind 0 it sends the result to onAdClicked; otherwise it sends it to onAdExposed. Each call
 * also gets the stored callback, card and item. One class therefore serves both click and exposure
 * events, told apart only by the kind fixed at construction.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl;

import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo;
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem;

import kotlin.jvm.functions.Function1;

public final class ImageAdInfoAction implements Function1 {
    public final int kind;
    public final Function1 callback;
    public final CyletorImageAdCardView card;
    public final NewsCardItem item;

    public ImageAdInfoAction(Function1 function1, CyletorImageAdCardView cyletorImageAdCardView, NewsCardItem newsCardItem, int n) {
        this.kind = n;
        this.callback = function1;
        this.card = cyletorImageAdCardView;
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
                return CyletorImageAdCardView.onAdClicked((Function1)this.callback, (CyletorImageAdCardView)this.card, (NewsCardItem)newsCardItem, (CustomAdsDisplayInfo)customAdsDisplayInfo);
            }
        }
        NewsCardItem newsCardItem = this.item;
        // Same cast rule as the click branch. Any kind other than 0, such as 1, ends up here as an
        // exposure.
        CustomAdsDisplayInfo customAdsDisplayInfo = (CustomAdsDisplayInfo)object;
        return CyletorImageAdCardView.onAdExposed((Function1)this.callback, (CyletorImageAdCardView)this.card, (NewsCardItem)newsCardItem, (CustomAdsDisplayInfo)customAdsDisplayInfo);
    }
}
