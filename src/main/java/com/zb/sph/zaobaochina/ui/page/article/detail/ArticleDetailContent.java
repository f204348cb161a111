/*
 * Restart lambda for DetailPageContentView that stores every argument of one call, including the
 * two change masks, so invoke can run the composable again with identical inputs and a fresh
 * Composer. invoke takes the Composer from its first argument, ignores its Integer argument and
 * returns Unit.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.navigation3.runtime.NavBackStack;

import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel;

import app.analytics4.TrackingLabel;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ArticleDetailContent implements Function2 {

    public final Modifier modifier;
    public final NavBackStack backStack;
    public final ArticleDetailViewModel articleViewModel;
    public final ArticleFragmentPageViewModel articleListViewModel;
    public final int flags;
    public final boolean isLoading;
    public final long timestamp;
    public final TrackingLabel contentSource;
    public final String articleId;
    public final Pair pair;
    public final Long nullableId;
    public final Function0 onAction1;
    public final Function0 onAction2;
    public final Function0 onAction3;
    public final Function1 onItemClick;
    public final Function1 onAuthorClick;
    public final Function1 onShare;
    public final Function2 contentSlot;
    public final Function0 onBack;
    /**
     * changedFlags and changedFlags2 are the change bitmasks that came with the stored call, and
     * they are passed back on each rerun after adjustment.
     */
    public final int changedFlags;
    public final int changedFlags2;

    public ArticleDetailContent(Modifier modifier, NavBackStack backStack, ArticleDetailViewModel articleViewModel, ArticleFragmentPageViewModel articleListViewModel, int flags, boolean isLoading, long timestamp, TrackingLabel contentSource, String articleId, Pair pair, Long nullableId, Function0 onAction1, Function0 onAction2, Function0 onAction3, Function1 onItemClick, Function1 onAuthorClick, Function1 onShare, Function2 contentSlot, Function0 onBack, int changedFlags, int changedFlags2) {
        this.modifier = modifier;
        this.backStack = backStack;
        this.articleViewModel = articleViewModel;
        this.articleListViewModel = articleListViewModel;
        this.flags = flags;
        this.isLoading = isLoading;
        this.timestamp = timestamp;
        this.contentSource = contentSource;
        this.articleId = articleId;
        this.pair = pair;
        this.nullableId = nullableId;
        this.onAction1 = onAction1;
        this.onAction2 = onAction2;
        this.onAction3 = onAction3;
        this.onItemClick = onItemClick;
        this.onAuthorClick = onAuthorClick;
        this.onShare = onShare;
        this.contentSlot = contentSlot;
        this.onBack = onBack;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object composer, Object integer) {
        Composer composer2 = (Composer) composer;
        // OR-ing in 1 sets the lowest bit, the force flag, before updateChangedFlags adjusts the
        // first mask; for example changedFlags 4 (binary 100) becomes 5 (101). The second mask is
        // adjusted without that bit.
        int updatedFlags1 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        int updatedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags2);
        // The argument order must match the parameters of DetailPageContentView exactly, with the
        // Composer and both masks last. Two swapped fields of the same type, such as the three
        // Function0 actions, would compile and pass the wrong value.
        ArticleFragmentPageKt.DetailPageContentView(modifier, backStack, articleViewModel, articleListViewModel, flags, isLoading, timestamp, contentSource, articleId, pair, nullableId, onAction1, onAction2, onAction3, onItemClick, onAuthorClick, onShare, contentSlot, onBack, composer2, updatedFlags1, updatedFlags2);
        return Unit.INSTANCE;
    }
}
