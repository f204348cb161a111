/*
 * Supplies a card title on demand as a no-argument function, and the constructor's argument order
 * sets the variant. The (item, info) constructor gives variant 0, which returns the item's parent
 * name, else the header title, else empty text. The (info, item) constructor gives variant 1,
 * which passes the card's scene title to orElse together with a fallback function built from the
 * item.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container;

import com.sg.selsadex.zb.network.core.manager.TaskDispatcher;
import com.zb.sph.zaobaochina.data.news.list.CardHeaderInfo;
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo;
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem;

import kotlin.jvm.functions.Function0;

import util.OrElseKt;

public final class CardTitleProvider implements Function0 {

    // 0: parent name or header title; otherwise: scene title with a fallback
    public final int variant;

    public final NewsCardInfo $cardInfo;

    public final NewsCardItem $titleSource;

    /**
     * With the info first, this constructor fixes variant 1, the scene-title path, while the
     * item-first constructor below fixes variant 0.
     */
    public CardTitleProvider(NewsCardInfo newsCardInfo, NewsCardItem newsCardItem) {
        this.variant = 1;
        this.$cardInfo = newsCardInfo;
        this.$titleSource = newsCardItem;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                String parentName = this.$titleSource.getParentName();
                if (parentName == null) {
                    CardHeaderInfo header = this.$cardInfo.getHeader();
                    // The assignment inside the condition reuses parentName for the header title,
                    // so both a missing header and a header with a null title return "".
                    return (header == null || (parentName = header.getTitle()) == null) ? "" : parentName;
                }
                return parentName;
            default:
                String sceneTitle = this.$cardInfo.getSceneTitle();
                NewsCardItem newsCardItem = this.$titleSource;
                // The fallback is a TaskDispatcher built from the item with 24, and it is handed
                // to orElse unevaluated.
                return OrElseKt.orElse(sceneTitle, (Function0) new TaskDispatcher(newsCardItem, 24));
        }
    }

    public CardTitleProvider(NewsCardItem newsCardItem, NewsCardInfo newsCardInfo) {
        this.variant = 0;
        this.$titleSource = newsCardItem;
        this.$cardInfo = newsCardInfo;
    }
}
