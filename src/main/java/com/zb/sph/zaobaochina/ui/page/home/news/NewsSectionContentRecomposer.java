/*
 * Acts as a Compose restart block shared by three content screens. Each constructor records a mode
 * and stores its arguments in shared fields: mode 0 re-invokes ContentView for a news list, mode 1
 * WebBrowserView, and mode 2 WebBrowserContent. Because one field can hold a different type in
 * each mode, every cast in invoke must match what the matching constructor stored, or
 * recomposition throws ClassCastException. When a constructor is edited, its branch in invoke has
 * to change with it.
 */
package com.zb.sph.zaobaochina.ui.page.home.news;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.navigation3.runtime.NavBackStack;

import com.zb.sph.zaobaochina.data.extra.PageTemplateType;
import com.zb.sph.zaobaochina.ui.page.mine.other.WebBrowserViewKt;
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.other.WebBrowserViewModel;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class NewsSectionContentRecomposer implements Function2 {
    public final int mode;
    /**
     * Holds a PageTemplateType in mode 0, a Modifier in mode 1 and a WebBrowserViewModel in mode
     * 2.
     */
    public final Object content;
    public final NavBackStack backStack;
    /**
     * Holds a NewsListViewModel in mode 0, a WebBrowserViewModel in mode 1 and the text String in
     * mode 2.
     */
    public final Object viewModel;
    public final String tag;
    /**
     * Holds a LazyListState in mode 0, the text String in mode 1 and the Pair in mode 2.
     */
    public final Object extra;
    /**
     * Holds a Function3 in mode 0, the Pair in mode 1 and a Function0 in mode 2.
     */
    public final Object callback;
    public final boolean refreshing;
    public final Function0 onRetry;
    public final Function0 onLoadMore;
    public final Function1 onScroll;
    public final int changedFlags;

    /**
     * Builds a mode 1 block, with the text stored in extra, the Pair in callback and the modifier
     * in content.
     */
    public NewsSectionContentRecomposer(Modifier modifier, NavBackStack navBackStack, WebBrowserViewModel webBrowserViewModel, String tag, String text, Pair pair, boolean refreshing, Function0 onRetry, Function0 onLoadMore, Function1 onScroll, int changedFlags) {
        this.mode = 1;
        this.backStack = navBackStack;
        this.viewModel = webBrowserViewModel;
        this.tag = tag;
        this.extra = text;
        this.callback = pair;
        this.refreshing = refreshing;
        this.onRetry = onRetry;
        this.onScroll = onScroll;
        this.onLoadMore = onLoadMore;
        this.changedFlags = changedFlags;
        this.content = modifier;
    }

    /**
     * Builds a mode 2 block, with the view model stored in content, the text in viewModel and the
     * Pair in extra.
     */
    public NewsSectionContentRecomposer(NavBackStack navBackStack, WebBrowserViewModel webBrowserViewModel, String tag, String text, Pair pair, boolean refreshing, Function0 onRetry, Function0 onLoadMore, Function0 callback, Function1 onScroll, int changedFlags) {
        this.mode = 2;
        this.backStack = navBackStack;
        this.content = webBrowserViewModel;
        this.tag = tag;
        this.viewModel = text;
        this.extra = pair;
        this.refreshing = refreshing;
        this.onRetry = onRetry;
        this.onLoadMore = onLoadMore;
        this.callback = callback;
        this.onScroll = onScroll;
        this.changedFlags = changedFlags;
    }

    /**
     * Builds a mode 0 block for the news list, with the list state stored in extra.
     */
    public NewsSectionContentRecomposer(NavBackStack navBackStack, PageTemplateType pageTemplateType, NewsListViewModel newsListViewModel, LazyListState lazyListState, boolean refreshing, Function0 onRetry, Function1 onScroll, Function0 onLoadMore, Function3 callback, String tag, int changedFlags) {
        this.mode = 0;
        this.backStack = navBackStack;
        this.content = pageTemplateType;
        this.viewModel = newsListViewModel;
        this.extra = lazyListState;
        this.refreshing = refreshing;
        this.onRetry = onRetry;
        this.onScroll = onScroll;
        this.onLoadMore = onLoadMore;
        this.callback = callback;
        this.tag = tag;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // Passes onScroll before onLoadMore, while modes 1 and 2 pass onLoadMore first.
                // Bit 0 of the captured flags is set before updateChangedFlags so the replayed
                // call runs rather than skips.
                NewsListContentViewKt.ContentView(this.backStack, (PageTemplateType) this.content, (NewsListViewModel) this.viewModel, (LazyListState) this.extra, this.refreshing, this.onRetry, this.onScroll, this.onLoadMore, (Function3) this.callback, this.tag, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // Flags are forced the same way as in the other branches.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                String str = (String) this.extra;
                Pair pair = (Pair) this.callback;
                // The text and Pair come from extra and callback, which is where the mode 1
                // constructor put them.
                WebBrowserViewKt.WebBrowserView((Modifier) this.content, this.backStack, (WebBrowserViewModel) this.viewModel, this.tag, str, pair, this.refreshing, this.onRetry, this.onLoadMore, this.onScroll, composer2, updateChangedFlags);
                return Unit.INSTANCE;
            // Any mode other than 0 or 1 renders WebBrowserContent, reading the fields in their
            // mode 2 layout.
            default:
                Composer composer3 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                WebBrowserViewKt.WebBrowserContent(this.backStack, (WebBrowserViewModel) this.content, this.tag, (String) this.viewModel, (Pair) this.extra, this.refreshing, this.onRetry, this.onLoadMore, (Function0) this.callback, this.onScroll, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
