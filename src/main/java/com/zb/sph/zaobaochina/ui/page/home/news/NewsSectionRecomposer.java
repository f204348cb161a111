/*
 * Acts as a Compose restart block for NewsListContentView: invoke replays the call with the twelve
 * values captured at construction, the Composer supplied on recomposition and three flag words.
 * Field order in the call must keep matching the composable's parameter order.
 */
package com.zb.sph.zaobaochina.ui.page.home.news;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.navigation3.runtime.NavBackStack;

import com.zb.sph.zaobaochina.data.extra.PageTemplateType;
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class NewsSectionRecomposer implements Function2 {
    public final Modifier modifier;
    public final NavBackStack backStack;
    public final PageTemplateType pageType;
    public final int pageIndex;
    public final NewsListViewModel viewModel;
    public final boolean showTitle;
    public final boolean showTabs;
    public final boolean showBanner;
    public final boolean showRefresh;
    public final boolean showLoading;
    public final Function3 onTabClick;
    public final Function3 onPageChange;
    /**
     * Holds the first changed-bit word, which gets bit 0 set on replay so the call runs rather
     * than skips.
     */
    public final int changedFlags;
    /**
     * Holds the second changed-bit word, passed through updateChangedFlags without the forcing
     * bit.
     */
    public final int changedFlags1;
    /**
     * Passed straight through, untouched by updateChangedFlags.
     */
    public final int flags;

    public NewsSectionRecomposer(Modifier modifier, NavBackStack navBackStack, PageTemplateType pageTemplateType, int pageIndex, NewsListViewModel newsListViewModel, boolean showTitle, boolean showTabs, boolean showBanner, boolean showRefresh, boolean showLoading, Function3 onTabClick, Function3 onPageChange, int changedFlags, int changedFlags1, int flags) {
        this.modifier = modifier;
        this.backStack = navBackStack;
        this.pageType = pageTemplateType;
        this.pageIndex = pageIndex;
        this.viewModel = newsListViewModel;
        this.showTitle = showTitle;
        this.showTabs = showTabs;
        this.showBanner = showBanner;
        this.showRefresh = showRefresh;
        this.showLoading = showLoading;
        this.onTabClick = onTabClick;
        this.onPageChange = onPageChange;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The changed argument from the runtime is read and ignored, and the captured words are
        // used in its place.
        NewsListContentViewKt.NewsListContentView(this.modifier, this.backStack, this.pageType, this.pageIndex, this.viewModel, this.showTitle, this.showTabs, this.showBanner, this.showRefresh, this.showLoading, this.onTabClick, this.onPageChange, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1), this.flags);
        return Unit.INSTANCE;
    }
}
