/*
 * Zero-argument action bound to one graphic-float card and its item. With kind 0, invoke calls
 * GraphicFloatCardView.dispatchGraphicClick; any other value calls dispatchVideoClick. Both
 * receive the same callback, card and item, and the handler's result is returned.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl;

import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class GraphicFloatClickAction implements Function0 {
    /**
     * Fixed at construction. Only 0 selects the graphic handler; for example, kind 1 or 5 both
     * reach dispatchVideoClick.
     */
    public final int kind;
    public final Function1 callback;
    public final GraphicFloatCardView card;
    public final NewsCardItem item;

    public GraphicFloatClickAction(Function1 function1, GraphicFloatCardView graphicFloatCardView, NewsCardItem newsCardItem, int n) {
        this.kind = n;
        this.callback = function1;
        this.card = graphicFloatCardView;
        this.item = newsCardItem;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                return GraphicFloatCardView.dispatchGraphicClick((Function1)this.callback, (GraphicFloatCardView)this.card, (NewsCardItem)this.item);
            }
        }
        return GraphicFloatCardView.dispatchVideoClick((Function1)this.callback, (GraphicFloatCardView)this.card, (NewsCardItem)this.item);
    }
}
