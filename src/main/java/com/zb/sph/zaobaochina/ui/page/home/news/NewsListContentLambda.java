/*
 * Composable body that wires up a news list screen. It derives a tracking name from the extra
 * params and builds three remembered callbacks. It passes them, with the captured back stack, page
 * type, view model, list state and retry handler, to NewsListContentViewKt.ContentView. The
 * callbacks are a keywords reader over keywordsState, a NewsListEffectHandler over page type,
 * action and swipe state, and a RefreshOrKeywordAction that launches a refresh in the captured
 * scope. Recomposition reuses each remembered object until one of its keys changes.
 */
package com.zb.sph.zaobaochina.ui.page.home.news;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.navigation3.runtime.NavBackStack;

import com.king.ultraswiperefresh.UltraSwipeRefreshState;
import com.zb.sph.zaobaochina.data.extra.PageTemplateExtraParams;
import com.zb.sph.zaobaochina.data.extra.PageTemplateType;
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo;
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

public final class NewsListContentLambda implements Function2 {
    public final PageTemplateExtraParams extraParams;
    public final NavBackStack backStack;
    public final PageTemplateType pageType;
    public final NewsListViewModel viewModel;
    public final LazyListState listState;
    public final boolean enabled;
    public final State keywordsState;
    public final Function3 onAction;
    public final UltraSwipeRefreshState swipeState;
    public final CoroutineScope scope;
    public final Function3 onRetry;

    public NewsListContentLambda(PageTemplateExtraParams extraParams, NavBackStack backStack, PageTemplateType pageType, NewsListViewModel viewModel, LazyListState listState,
        boolean enabled, State keywordsState, Function3 onAction,
        UltraSwipeRefreshState swipeState, CoroutineScope scope, Function3 onRetry) {
        this.extraParams = extraParams;
        this.backStack = backStack;
        this.pageType = pageType;
        this.viewModel = viewModel;
        this.listState = listState;
        this.enabled = enabled;
        this.keywordsState = keywordsState;
        this.onAction = onAction;
        this.swipeState = swipeState;
        this.scope = scope;
        this.onRetry = onRetry;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer)o;
        int $dirty = (Integer)o1;
        // When the low two bits of $dirty equal 2, no parameter changed, and if the composer
        // allows skipping, the body is skipped; skipToGroupEnd then keeps the slot table in step.
        // Example: $dirty 3 always runs the body, while $dirty 2 may skip.
        if (composer.shouldExecute(($dirty & 3) != 2, 1 & $dirty)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(967665780, $dirty, -1, "com.zb.sph.zaobaochina.ui.page.home.news.NewsListContentView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (NewsListContentView.kt:331)");
            }

            // path stays null when extraParams or its tracking column info is null; otherwise it
            // is the column name, passed to ContentView as its last data argument.
            PageTemplateExtraParams params = this.extraParams;
            String path = null;
            if (params != null) {
                NewsColumnInfo info = params.getNewsColumnInfoForTracking();
                if (info != null) {
                    path = info.getName();
                }
            }

            // Each callback is remembered and recreated only when its inputs change.
            State keywordsState = this.keywordsState;
            // Each remember block reads one slot through rememberedValue, so the three blocks must
            // run in the same order on every composition, or they would read each other's stored
            // objects.
            boolean keywordsChanged = composer.changed(keywordsState);
            Object rememberedKeywordsReader = composer.rememberedValue();
            if (keywordsChanged || rememberedKeywordsReader == Composer.Companion.getEmpty()) {
                rememberedKeywordsReader = new androidx.compose.foundation.lazy.staggeredgrid.g(15, keywordsState);
                composer.updateRememberedValue(rememberedKeywordsReader);
            }
            Function0 keywordsReader = (Function0) rememberedKeywordsReader;

            PageTemplateType pageType = this.pageType;
            boolean pageTypeChanged = composer.changedInstance(pageType);
            Function3 onAction = this.onAction;
            // The non-short-circuit | makes every changed call run each time; each call consumes a
            // slot, and skipping one would shift the slots read by later calls.
            boolean actionChanged = pageTypeChanged | composer.changed(onAction);
            UltraSwipeRefreshState swipeState = this.swipeState;
            // Example: if only swipeState changes, the effect handler and the refresh action are
            // rebuilt while the keywords reader is reused.
            boolean effectInputsChanged = actionChanged | composer.changed(swipeState);
            Object rememberedEffectHandler = composer.rememberedValue();
            if (effectInputsChanged || rememberedEffectHandler == Composer.Companion.getEmpty()) {
                rememberedEffectHandler = new NewsListEffectHandler(pageType, onAction, swipeState, 4);
                composer.updateRememberedValue(rememberedEffectHandler);
            }
            Function1 effectHandler = (Function1) rememberedEffectHandler;

            CoroutineScope scope = this.scope;
            boolean refreshInputsChanged = composer.changedInstance(scope) | composer.changed(swipeState) | composer.changed(onAction);
            Object rememberedRefreshAction = composer.rememberedValue();
            if (refreshInputsChanged || rememberedRefreshAction == Composer.Companion.getEmpty()) {
                rememberedRefreshAction = new RefreshOrKeywordAction(scope, 0, swipeState, onAction);
                composer.updateRememberedValue(rememberedRefreshAction);
            }
            Function0 refreshAction = (Function0) rememberedRefreshAction;

            // NavBackStack.$stable is passed in the changed-flags position of ContentView, right
            // after the composer.
            int stable = NavBackStack.$stable;
            NewsListContentViewKt.ContentView(backStack, pageType, viewModel, listState, enabled, keywordsReader,
                effectHandler, refreshAction, this.onRetry, path, composer, stable);

            // traceEventEnd runs only when tracing is in progress, pairing with the
            // traceEventStart above.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
