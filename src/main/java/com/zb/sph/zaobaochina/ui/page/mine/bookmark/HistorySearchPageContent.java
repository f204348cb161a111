/*
 * Composable body used by HistorySearchPage. It reads the current HistorySearchUiState and passes
 * its auto-search keyword, along with the back stack, the focus requester and two view-model
 * callbacks, to HistorySearchComposables.HistorySearchTopBar. The callbacks are references to
 * updateSearchKeyword and execSearch. Each is remembered in the composition and rebuilt only when
 * the view model instance changes, so recompositions reuse the same objects.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusRequester;
import androidx.navigation3.runtime.NavBackStack;

import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.HistorySearchUiState;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.HistorySearchViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

public final class HistorySearchPageContent implements Function2 {
    public final HistorySearchViewModel viewModel;
    public final NavBackStack backStack;
    public final FocusRequester focusRequester;
    public final State uiState;

    public HistorySearchPageContent(HistorySearchViewModel historySearchViewModel, NavBackStack navBackStack, FocusRequester focusRequester, State state) {
        this.viewModel = historySearchViewModel;
        this.backStack = navBackStack;
        this.focusRequester = focusRequester;
        this.uiState = state;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // The low bits of the changed mask decide skipping: (mask & 3) == 2 means no input
        // changed. Unless the composer still requires execution, the body is then skipped through
        // skipToGroupEnd.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                // The trace key and label only label composition tracing and do not affect what is
                // drawn.
                ComposerKt.traceEventStart(2083025479, intValue, -1, "com.zb.sph.zaobaochina.ui.page.mine.bookmark.HistorySearchPage.<anonymous> (HistorySearchPage.kt:143)");
            }
            // Reading the State value inside this body subscribes it, so a new UI state recomposes
            // this lambda.
            HistorySearchUiState historySearchUiState = (HistorySearchUiState) this.uiState.getValue();
            String autoSearchKeyword = historySearchUiState.getAutoSearchKeyword();
            HistorySearchViewModel historySearchViewModel = this.viewModel;
            boolean zChangedInstance = composer.changedInstance(historySearchViewModel);
            Object objRememberedValue = composer.rememberedValue();
            // The reference is rebuilt when the view model changed, or on first composition when
            // the slot holds the Empty marker. Otherwise the stored reference is reused.
            if (zChangedInstance || objRememberedValue == Composer.Companion.getEmpty()) {
                // The arity of 2 and the signature string describe updateSearchKeyword(String,
                // boolean) on the captured view model.
                HistorySearchPageKt$HistorySearchPage$4$1$1 updateKeyword = new HistorySearchPageKt$HistorySearchPage$4$1$1(2, historySearchViewModel, HistorySearchViewModel.class, "updateSearchKeyword", "updateSearchKeyword(Ljava/lang/String;Z)V", 0);
                composer.updateRememberedValue(updateKeyword);
                objRememberedValue = updateKeyword;
            }
            KFunction kFunction = (KFunction) objRememberedValue;
            // The second remembered slot follows the same rule. The two rememberedValue calls must
            // keep this order, because remembered slots are read by position.
            boolean zChangedInstance2 = composer.changedInstance(historySearchViewModel);
            Object objRememberedValue2 = composer.rememberedValue();
            if (zChangedInstance2 || objRememberedValue2 == Composer.Companion.getEmpty()) {
                HistorySearchPageKt$HistorySearchPage$4$2$1 historySearchPageKt$HistorySearchPage$4$2$1 = new HistorySearchPageKt$HistorySearchPage$4$2$1(1, historySearchViewModel, HistorySearchViewModel.class, "execSearch", "execSearch(Lkotlin/jvm/functions/Function0;)V", 0);
                composer.updateRememberedValue(historySearchPageKt$HistorySearchPage$4$2$1);
                objRememberedValue2 = historySearchPageKt$HistorySearchPage$4$2$1;
            }
            KFunction kFunction2 = (KFunction) objRememberedValue2;
            // NavBackStack.$stable describes the first argument, and 384 sets the bits for the
            // third argument, the FocusRequester.
            int changed = NavBackStack.$stable | 384;
            HistorySearchComposables.HistorySearchTopBar(this.backStack, autoSearchKeyword, this.focusRequester, (Function2) kFunction, (Function1) kFunction2, composer, changed);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping keeps this group's previous output unchanged.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
