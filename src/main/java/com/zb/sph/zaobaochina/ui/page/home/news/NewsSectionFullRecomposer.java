/*
 * Acts as a Compose restart block for NewsSectionContentView: invoke replays the call with the
 * arguments captured at construction and the Composer supplied on recomposition. Sixteen values
 * are passed back exactly as captured, followed by three flag words, so the constructor's fields
 * must stay in step with the call's parameter order.
 */
package com.zb.sph.zaobaochina.ui.page.home.news;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.navigation3.runtime.NavBackStack;

import com.zb.sph.zaobaochina.core.receiver.AppReceiver;
import com.zb.sph.zaobaochina.data.extra.PageTemplateType;
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class NewsSectionFullRecomposer implements Function2 {
    public final Modifier modifier;
    public final NavBackStack backStack;
    public final int pageIndex;
    public final Integer selectedId;
    public final NewsColumnInfo columnInfo;
    public final PageTemplateType pageType;
    public final boolean isEditable;
    public final boolean isVisible;
    public final AppReceiver receiver;
    public final Function1 onItemClick;
    public final Function1 onTabSelected;
    public final Function3 onScrollEnd;
    public final Function1 onRefresh;
    public final Function1 onError;
    public final Function1 onClose;
    public final Function1 onLoadMore;
    /**
     * Holds the first changed-bit word. Bit 0 is set on replay to force the call to run.
     */
    public final int changedFlags;
    /**
     * Holds the second changed-bit word, passed through updateChangedFlags without forcing.
     */
    public final int changedFlags1;
    /**
     * Passed to the call as is, without going through updateChangedFlags.
     */
    public final int flags;

    public NewsSectionFullRecomposer(Modifier modifier, NavBackStack navBackStack, int pageIndex, Integer selectedId, NewsColumnInfo newsColumnInfo, PageTemplateType pageTemplateType, boolean isEditable, boolean isVisible, AppReceiver receiver, Function1 onItemClick, Function1 onTabSelected, Function3 onScrollEnd, Function1 onRefresh, Function1 onError, Function1 onClose, Function1 onLoadMore, int changedFlags, int changedFlags1, int flags) {
        this.modifier = modifier;
        this.backStack = navBackStack;
        this.pageIndex = pageIndex;
        this.selectedId = selectedId;
        this.columnInfo = newsColumnInfo;
        this.pageType = pageTemplateType;
        this.isEditable = isEditable;
        this.isVisible = isVisible;
        this.receiver = receiver;
        this.onItemClick = onItemClick;
        this.onTabSelected = onTabSelected;
        this.onScrollEnd = onScrollEnd;
        this.onRefresh = onRefresh;
        this.onError = onError;
        this.onClose = onClose;
        this.onLoadMore = onLoadMore;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The runtime's changed value is read and ignored, and only the captured words are used.
        // Only the first word gets the forcing bit.
        NewsSectionContentViewKt.NewsSectionContentView(this.modifier, this.backStack, this.pageIndex, this.selectedId, this.columnInfo, this.pageType, this.isEditable, this.isVisible, this.receiver, this.onItemClick, this.onTabSelected, this.onScrollEnd, this.onRefresh, this.onError, this.onClose, this.onLoadMore, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1), this.flags);
        return Unit.INSTANCE;
    }
}
