/*
 * Composable content for the article page's top bar. On each allowed pass it reads the collected
 * and text-to-speech flags from the ui state, builds or reuses four remembered callbacks, and
 * passes everything to appTopBar. Two callbacks are bound references to the view model's
 * playOrPauseTTS and collectOrNot, and two are CapturedComposeLambda variants 1 and 2 over the
 * back stack. The four remember blocks read the composer's slots in a fixed order, so they must
 * not be reordered or made conditional.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.navigation3.runtime.NavBackStack;

import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ArticleDetailsPageLambda implements Function2 {
    public final ArticleDetailViewModel viewModel;
    public final NavBackStack backStack;
    public final State uiState;

    public ArticleDetailsPageLambda(ArticleDetailViewModel viewModel, NavBackStack backStack, State state) {
        this.viewModel = viewModel;
        this.backStack = backStack;
        this.uiState = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // Bit pattern 2 in the low two bits marks the inputs as unchanged, letting the composer
        // skip straight to the group end.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-10059084, intValue, -1, "com.zb.sph.zaobaochina.ui.page.article.detail.ArticleDetailsPage.<anonymous> (ArticleDetailsPage.kt:166)");
            }
            State state = this.uiState;
            // Reading the State value inside composition registers this scope as a reader, so a
            // change to the ui state runs this content again.
            boolean isCollected = ((ArticleUiState) state.getValue()).isCollected();
            boolean isTTSPlaying = ((ArticleUiState) state.getValue()).isTTSPlaying();
            ArticleDetailViewModel articleDetailViewModel = this.viewModel;
            boolean changedInstance = composer.changedInstance(articleDetailViewModel);
            Object rememberedValue = composer.rememberedValue();
            // The bound playOrPauseTTS reference is recreated only when a different view model
            // instance arrives, so clicks keep reaching the current view model.
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                ArticleDetailsPageKt$ArticleDetailsPage$5$1$1 articleDetailsPageKt$ArticleDetailsPage$5$1$1 = new ArticleDetailsPageKt$ArticleDetailsPage$5$1$1(0, articleDetailViewModel, ArticleDetailViewModel.class, "playOrPauseTTS", "playOrPauseTTS()Lcom/zb/sph/zaobaochina/ui/viewmodel/article/ArticleDetailViewModel$UiState;", 8);
                composer.updateRememberedValue(articleDetailsPageKt$ArticleDetailsPage$5$1$1);
                rememberedValue = articleDetailsPageKt$ArticleDetailsPage$5$1$1;
            }
            Function0 function0 = (Function0) rememberedValue;
            boolean changedInstance2 = composer.changedInstance(articleDetailViewModel);
            Object rememberedValue2 = composer.rememberedValue();
            if (changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                ArticleDetailsPageKt$ArticleDetailsPage$5$2$1 articleDetailsPageKt$ArticleDetailsPage$5$2$1 = new ArticleDetailsPageKt$ArticleDetailsPage$5$2$1(0, articleDetailViewModel, ArticleDetailViewModel.class, "collectOrNot", "collectOrNot()Lcom/zb/sph/zaobaochina/ui/viewmodel/article/ArticleDetailViewModel$UiState;", 8);
                composer.updateRememberedValue(articleDetailsPageKt$ArticleDetailsPage$5$2$1);
                rememberedValue2 = articleDetailsPageKt$ArticleDetailsPage$5$2$1;
            }
            Function0 function02 = (Function0) rememberedValue2;
            NavBackStack navBackStack = this.backStack;
            boolean changedInstance3 = composer.changedInstance(navBackStack);
            Object rememberedValue3 = composer.rememberedValue();
            if (changedInstance3 || rememberedValue3 == Composer.Companion.getEmpty()) {
                // Variant 1 goes to appTopBar in the third argument position, and variant 2 below
                // goes in the fifth.
                rememberedValue3 = new CapturedComposeLambda(navBackStack, 1);
                composer.updateRememberedValue(rememberedValue3);
            }
            Function0 function03 = (Function0) rememberedValue3;
            boolean changedInstance4 = composer.changedInstance(navBackStack);
            Object rememberedValue4 = composer.rememberedValue();
            if (changedInstance4 || rememberedValue4 == Composer.Companion.getEmpty()) {
                rememberedValue4 = new CapturedComposeLambda(navBackStack, 2);
                composer.updateRememberedValue(rememberedValue4);
            }
            // Argument order is isTTSPlaying, isCollected, back-stack variant 1, the speech
            // toggle, back-stack variant 2, then the collect toggle.
            ArticleDetailsPageKt.appTopBar(isTTSPlaying, isCollected, function03, function0, (Function0) rememberedValue4, function02, composer, 0, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Nothing is rebuilt on a skipped pass; the previously remembered callbacks stay in
            // their slots.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
