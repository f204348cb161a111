/*
 * Captures every argument of one HeaderView call so that the call can be repeated later with a
 * Composer. When invoked with a Composer and an int, it ignores the int and refreshes the two
 * change masks through RecomposeScopeImplKt.updateChangedFlags. It then passes all stored values,
 * the Composer and the masks to ArticleFragmentPageKt.HeaderView. The fields are final, so each
 * repeat uses the values captured at construction.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.geometry.Rect;

import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class ArticleDetailPageInvoker implements Function2 {
    public final Function4 bodyContent;
    /**
     * First change mask; invoke sets its lowest bit before passing it on.
     */
    public final int changedFlags;
    /**
     * Second change mask, filled from the constructor's changedFlags2 and passed through
     * updateChangedFlags with no bit added.
     */
    public final int changedFlags1;
    public final int contentType;
    /**
     * Default mask, forwarded to HeaderView untouched.
     */
    public final int defaultFlags;
    public final Function2 footerContent;
    public final boolean isFavorite;
    public final boolean isLoading;
    public final ArticleDetailInfo articleDetail;
    public final Function1 onBack;
    public final Function1 onComment;
    public final Function1 onLike;
    public final Function0 onRetry;
    public final Function2 onSelect;
    public final Function3 overlayContent;
    public final Function1 onShare;
    public final Function1 onPageChange;
    public final Function1 onLink;
    public final Function1 onScroll;
    public final Function1 onVideo;
    public final Modifier modifier;
    public final Long articleId;
    public final Rect visibleRect;

    /**
     * Parameter order differs from the field order above; invoke forwards by position in this
     * order, so it must stay in line with HeaderView's signature when arguments are added.
     */
    public ArticleDetailPageInvoker(final Modifier modifier, final ArticleDetailInfo articleDetail, final Long articleId, final boolean isFavorite, final int contentType, final Rect visibleRect, final boolean isLoading, final Function1 onBack, final Function1 onShare, final Function1 onComment, final Function1 onLike, final Function1 onPageChange, final Function0 onRetry, final Function1 onLink, final Function2 onSelect, final Function1 onScroll, final Function1 onVideo, final Function4 bodyContent, final Function2 footerContent, final Function3 overlayContent, final int changedFlags, final int changedFlags2, final int defaultFlags) {
        this.modifier = modifier;
        this.articleDetail = articleDetail;
        this.articleId = articleId;
        this.isFavorite = isFavorite;
        this.contentType = contentType;
        this.visibleRect = visibleRect;
        this.isLoading = isLoading;
        this.onBack = onBack;
        this.onShare = onShare;
        this.onComment = onComment;
        this.onLike = onLike;
        this.onPageChange = onPageChange;
        this.onRetry = onRetry;
        this.onLink = onLink;
        this.onSelect = onSelect;
        this.onScroll = onScroll;
        this.onVideo = onVideo;
        this.bodyContent = bodyContent;
        this.footerContent = footerContent;
        this.overlayContent = overlayContent;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags2;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        ((Number)o2).intValue();
        // ORing in 0x1 sets the lowest bit, which Compose reads as a forced recomposition; for
        // example, a stored mask of 0x6 becomes 0x7 before updateChangedFlags adjusts it.
        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1);
        final int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
        ArticleFragmentPageKt.HeaderView(this.modifier, this.articleDetail, this.articleId, this.isFavorite, this.contentType, this.visibleRect, this.isLoading, this.onBack, this.onShare, this.onComment, this.onLike, this.onPageChange, this.onRetry, this.onLink, this.onSelect, this.onScroll, this.onVideo, this.bodyContent, this.footerContent, this.overlayContent, composer, updateChangedFlags, updateChangedFlags2, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
