/*
 * Replays one of two news card composables with captured arguments. Kind 0 renders
 * RecommendStandardCardView and any other kind renders subTextLinkCardView. Each receives the same
 * modifier, card data, enabled flag and click callback. The Composer comes in as the first invoke
 * argument, and the stored change mask has its lowest bit set before going through
 * updateChangedFlags, so a stored 4 is passed on as 5.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

public final class NewsCardLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final androidx.compose.ui.Modifier modifier;
    public final com.zb.sph.zaobaochina.data.news.list.NewsCardInfo newsCard;
    public final boolean enabled;
    /**
     * Click handler forwarded unchanged to whichever card the kind selects.
     */
    public final kotlin.jvm.functions.Function1 onClick;
    public final int changedFlags;

    public NewsCardLambda(androidx.compose.ui.Modifier modifier, com.zb.sph.zaobaochina.data.news.list.NewsCardInfo newsCardInfo, boolean enabled, kotlin.jvm.functions.Function1 function1, int changedFlags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.newsCard = newsCardInfo;
        this.enabled = enabled;
        this.onClick = function1;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                // Only null-checks the second argument; a null throws NullPointerException before
                // the card is drawn.
                obj2.getClass();
                com.zb.sph.zaobaochina.ui.page.article.detail.ArticleFragmentPageKt.RecommendStandardCardView(this.modifier, this.newsCard, this.enabled, this.onClick, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                obj2.getClass();
                com.zb.sph.zaobaochina.ui.widget.news_card.card.SubTextLinkCardView.subTextLinkCardView(this.modifier, this.newsCard, this.enabled, this.onClick, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
