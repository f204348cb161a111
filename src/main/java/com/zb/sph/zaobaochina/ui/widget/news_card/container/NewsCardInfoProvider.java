/*
 * Returns one value read from a stored NewsCardInfo, chosen by kind, and recomputes that value on
 * every invoke.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container;

import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo;
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfoExtKt;
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfoListMergeAndConcatenationImpl;

import kotlin.jvm.functions.Function0;

public final class NewsCardInfoProvider implements Function0 {
    public final int kind;
    public final NewsCardInfo cardInfo;

    public NewsCardInfoProvider(NewsCardInfo cardInfo, int kind) {
        this.kind = kind;
        this.cardInfo = cardInfo;
    }

    @Override
    public final Object invoke() {
        // kind 0 gives the child count as a boxed Integer, 1 the name or empty through
        // NewsCardInfo, and 2 and 3 two scene-id helpers from NewsCardInfoExtKt. kind 4 gives the
        // scene id from NewsCardInfoListMergeAndConcatenationImpl, and any other value, such as 5
        // or -1, gives the scene title from that same class.
        switch (kind) {
            case 0:
                return cardInfo.getChildren().size();
            case 1:
                return NewsCardInfo.nameOrEmpty(cardInfo);
            case 2:
                return NewsCardInfoExtKt.getSceneIdOrEmpty(cardInfo);
            case 3:
                return NewsCardInfoExtKt.getSceneIdOrEmptyFallback(cardInfo);
            case 4:
                return NewsCardInfoListMergeAndConcatenationImpl.getSceneIdOrEmpty(cardInfo);
            default:
                return NewsCardInfoListMergeAndConcatenationImpl.getSceneTitleOrEmpty(cardInfo);
        }
    }
}
