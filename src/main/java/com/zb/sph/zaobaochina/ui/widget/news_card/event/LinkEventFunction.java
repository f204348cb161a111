/*
 * Adapts a one-argument callback to NewsCardEventHandler's static link handlers, binding the
 * handler, the card id and the CyletorAdClick at construction. Variant 0 casts its argument to a
 * Pair for handleLinkResult. Any other variant casts it to a String for openWebLink, so an
 * argument of the wrong type throws ClassCastException.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class LinkEventFunction implements Function1 {

    // 0: handles a link result pair; otherwise: opens a web link
    public final int variant;

    public final CyletorAdClick $cellType;

    public final String $cardId;

    public final NewsCardEventHandler this$0;

    public LinkEventFunction(NewsCardEventHandler newsCardEventHandler, String str, CyletorAdClick cyletorAdClick, int i) {
        this.variant = i;
        this.this$0 = newsCardEventHandler;
        this.$cardId = str;
        this.$cellType = cyletorAdClick;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                Pair pair = (Pair) obj;
                return NewsCardEventHandler.handleLinkResult(this.this$0, this.$cardId, this.$cellType, pair);
            default:
                String str = (String) obj;
                return NewsCardEventHandler.openWebLink(this.this$0, this.$cardId, this.$cellType, str);
        }
    }
}
