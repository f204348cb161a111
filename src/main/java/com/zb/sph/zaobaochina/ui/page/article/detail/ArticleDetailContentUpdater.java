/*
 * Replays a RecommendView call with the modifier, article id, item lists, event handler, page
 * state and content lambda captured at construction. It passes on the Composer it receives as the
 * first invoke argument. The second argument is only null-checked. The first change mask is
 * re-marked through updateChangedFlags before it is handed on, while the second goes through as
 * stored.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

public final class ArticleDetailContentUpdater implements kotlin.jvm.functions.Function2 {
    /**
     * Picks the invoke branch; the zero branch and the default branch make the same RecommendView
     * call, so any value gives the same result.
     */
    public final int kind;
    public final androidx.compose.ui.Modifier modifier;
    public final String articleId;
    public final java.util.List items;
    public final java.util.List relatedItems;
    public final com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEventHandler eventHandler;
    public final com.zb.sph.zaobaochina.ui.viewmodel.article.ArticlePageState viewState;
    public final kotlin.jvm.functions.Function3 content;
    /**
     * Has its lowest bit set before each call, so 6 becomes 7, and is then passed through
     * updateChangedFlags.
     */
    public final int changedFlags;
    /**
     * Passed to RecommendView exactly as stored, without the low-bit change made to changedFlags.
     */
    public final int changedFlags2;

    public ArticleDetailContentUpdater(
            androidx.compose.ui.Modifier modifier,
            String articleId,
            java.util.List items,
            java.util.List relatedItems,
            com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEventHandler eventHandler,
            com.zb.sph.zaobaochina.ui.viewmodel.article.ArticlePageState viewState,
            kotlin.jvm.functions.Function3 function3,
            int changedFlags,
            int changedFlags2,
            int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.articleId = articleId;
        this.items = items;
        this.relatedItems = relatedItems;
        this.eventHandler = eventHandler;
        this.viewState = viewState;
        this.content = function3;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                    // Throws NullPointerException when the second argument is null; its value is
                    // not otherwise read.
                    obj2.getClass();
                    com.zb.sph.zaobaochina.ui.page.article.detail.ArticleFragmentPageKt.RecommendView(this.modifier, this.articleId, this.items, this.relatedItems, this.eventHandler, this.viewState, this.content, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.changedFlags2);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                    obj2.getClass();
                    com.zb.sph.zaobaochina.ui.page.article.detail.ArticleFragmentPageKt.RecommendView(this.modifier, this.articleId, this.items, this.relatedItems, this.eventHandler, this.viewState, this.content, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.changedFlags2);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
