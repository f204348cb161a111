/*
 * Composes an article news list page. On a call whose flag bit 0 is clear, or whose defaults are
 * invalid, it obtains an ArticleSearchViewModel from the current ViewModelStoreOwner via Hilt. It
 * collects the view model's UI state into a Compose State and shares that State and the back stack
 * with both the top bar and the body of a Scaffold. Along the way it remembers a back action keyed
 * on the back stack and an init effect keyed on the view model and init parameters, and applies
 * system bar settings derived from the dark-theme local. Before returning it registers a restart
 * lambda that calls the page again with the resolved view model.
 */
package com.zb.sph.zaobaochina.ui.page.article.news;

import androidx.activity.compose.BackHandlerKt;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsKt;
import androidx.compose.foundation.layout.WindowInsets_androidKt;
import androidx.compose.material3.ScaffoldDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.hilt.lifecycle.viewmodel.compose.HiltViewModelKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;
import androidx.navigation3.runtime.NavBackStack;

import app.theme.ColorPaletteLocals;
import app.theme.DarkThemeLocals;
import app.theme.ThemeColors;

import com.zb.sph.zaobaochina.core.ui.widget.toolbar.SystemBarConfigKt;
import com.zb.sph.zaobaochina.ui.page.article.detail.ArticleDetailNavAction;
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleSearchViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Reflection;

/**
 * Abstract and holding only a static member, so the page is reached as
 * ArticleNewsListScreen.ArticleNewsList and the class is not instantiated directly.
 */
public abstract class ArticleNewsListScreen {
    /**
     * i carries bit 0 plus three bits per parameter: backStack in bits 1 to 3 (mask 14),
     * pageInitParams in bits 4 to 6 and viewModel in bits 7 to 9. dirty starts from i and is
     * filled in where the caller left a slot at zero.
     */
    public static final void ArticleNewsList(final NavBackStack backStack, final ArticleNewsListPageInitParams pageInitParams, ArticleSearchViewModel articleSearchViewModel, Composer composer, final int i) {
        int dirty;
        final ArticleSearchViewModel viewModel;
        Composer composerStartRestartGroup = composer.startRestartGroup(-113941440);
        // When the caller gave no verdict for backStack, bit 3 picks changedInstance over changed,
        // and the slot becomes 4 for changed or 2 for unchanged.
        if ((i & 6) == 0) {
            dirty = (((i & 8) == 0 ? composerStartRestartGroup.changed(backStack) : composerStartRestartGroup.changedInstance(backStack)) ? 4 : 2) | i;
        } else {
            dirty = i;
        }
        if ((i & 48) == 0) {
            // Same treatment for pageInitParams, coded as 32 for changed and 16 for unchanged.
            dirty |= composerStartRestartGroup.changedInstance(pageInitParams) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            // The viewModel slot is set to 128 without any comparison.
            dirty |= 128;
        }
        // 147 keeps bit 0 and the low bits of the three slots. The body is skipped only when the
        // masked value is 146, meaning backStack coded 2, pageInitParams 16, viewModel 128 and bit
        // 0 clear. A changed backStack gives 4+16+128 = 148, which masks to 144 and runs.
        if (composerStartRestartGroup.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            composerStartRestartGroup.startDefaults();
            // Here the viewModel argument is not used; the instance comes from the owner's store
            // through a Hilt factory. A restart passes bit 0 set and reuses the argument unless
            // the defaults are invalid.
            if ((i & 1) == 0 || composerStartRestartGroup.getDefaultsInvalid()) {
                ViewModelStoreOwner viewModelStoreOwnerCurrent = LocalViewModelStoreOwner.INSTANCE.getCurrent(composerStartRestartGroup, LocalViewModelStoreOwner.$stable);
                if (viewModelStoreOwnerCurrent == null) {
                    // Composing this page outside any ViewModelStoreOwner fails at this point.
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                ViewModelProvider.Factory hiltViewModelFactory = HiltViewModelKt.createHiltViewModelFactory(viewModelStoreOwnerCurrent, composerStartRestartGroup, 0);
                // Owners that offer default creation extras have them passed to the factory;
                // others get CreationExtras.Empty.
                CreationExtras empty = viewModelStoreOwnerCurrent instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) viewModelStoreOwnerCurrent).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
                viewModel = (ArticleSearchViewModel) ViewModelKt.viewModel(Reflection.getOrCreateKotlinClass(ArticleSearchViewModel.class), viewModelStoreOwnerCurrent, null, hiltViewModelFactory, empty, composerStartRestartGroup, 0, 0);
                // -897 is ~896, which clears bits 7 to 9 so the viewModel slot no longer counts in
                // dirty once the instance is resolved; the other branch does the same.
                dirty &= -897;
            } else {
                composerStartRestartGroup.skipToGroupEnd();
                dirty &= -897;
                viewModel = articleSearchViewModel;
            }
            composerStartRestartGroup.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-113941440, dirty, -1, "com.zb.sph.zaobaochina.ui.page.article.news.ArticleNewsListPage (ArticleNewsListPage.kt:58)");
            }
            boolean lightTheme = !composerStartRestartGroup.consume(DarkThemeLocals.getLocalUiUseDarkTheme()).booleanValue();
            final State stateCollectAsState = SnapshotStateKt.collectAsState(viewModel.getUiState(), null, composerStartRestartGroup, 0, 1);
            // backStack counts as changed when its slot reads 4, or when bit 3 is set and
            // changedInstance reports a new instance; otherwise the remembered action is kept.
            boolean backStackChanged = (dirty & 14) == 4 || ((dirty & 8) != 0 && composerStartRestartGroup.changedInstance(backStack));
            Object objRememberedValue = composerStartRestartGroup.rememberedValue();
            if (backStackChanged || objRememberedValue == Composer.Companion.getEmpty()) {
                // Built on first composition, when nothing is remembered yet, and rebuilt only for
                // a new back stack, so BackHandler keeps the same lambda across ordinary
                // recompositions.
                objRememberedValue = new ArticleDetailNavAction(backStack, 6);
                composerStartRestartGroup.updateRememberedValue(objRememberedValue);
            }
            BackHandlerKt.BackHandler(false, (Function0) objRememberedValue, composerStartRestartGroup, 0, 1);
            Unit unit = Unit.INSTANCE;
            // The non-short-circuit | makes both changedInstance calls run on every pass, so the
            // composer records both values each time.
            boolean zChangedInstance2 = composerStartRestartGroup.changedInstance(viewModel) | composerStartRestartGroup.changedInstance(pageInitParams);
            Object objRememberedValue2 = composerStartRestartGroup.rememberedValue();
            if (zChangedInstance2 || objRememberedValue2 == Composer.Companion.getEmpty()) {
                // The remembered block is replaced whenever the view model or the init parameters
                // change instance.
                objRememberedValue2 = ArticleNewsPageContentKt.articleNewsListInitEffect(viewModel, pageInitParams);
                composerStartRestartGroup.updateRememberedValue(objRememberedValue2);
            }
            // Keyed on Unit, the effect launches once when the page enters composition; a block
            // remembered later does not restart it, since LaunchedEffect restarts only when its
            // key changes.
            EffectsKt.LaunchedEffect(unit, (Function2) objRememberedValue2, composerStartRestartGroup, 6);
            // lightTheme fills both of the first two arguments, so a dark theme passes false to
            // each.
            SystemBarConfigKt.applySystemBarConfig(lightTheme, lightTheme, false, composerStartRestartGroup, 0, 4);
            // Status bar insets are removed from the Scaffold's default content insets, and the
            // remainder is given to the body.
            WindowInsets windowInsetsExclude = WindowInsetsKt.exclude(ScaffoldDefaults.INSTANCE.getContentWindowInsets(composerStartRestartGroup, ScaffoldDefaults.$stable), WindowInsets_androidKt.getStatusBars(WindowInsets.Companion, composerStartRestartGroup, 6));
            ThemeColors themeColors = composerStartRestartGroup.consume(ColorPaletteLocals.getLocalColorPallet());
            long containerColor = themeColors.getPageBackground();
            // Both slot lambdas are built on each execution of the body from the same backStack
            // and collected state, so the top bar and the body see one UI state.
            ComposableLambda composableLambdaRememberComposableLambda = (ComposableLambda) (Object) new ArticleNewsListTopBar(backStack, stateCollectAsState).getContent();
            ComposableLambda composableLambdaRememberComposableLambda2 = (ComposableLambda) (Object) new ArticleNewsListScaffoldContent(pageInitParams, backStack, viewModel, stateCollectAsState).getContent();
            com.zb.sph.zaobaochina.core.compose.JavaScaffold.Scaffold_TvnljyQ(null, (Function2) composableLambdaRememberComposableLambda, null, null, null, 0, containerColor, 0L, windowInsetsExclude, (Function3) composableLambdaRememberComposableLambda2, composerStartRestartGroup, 805306416, 189);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipped pass: the viewModel argument is kept so the restart lambda can pass it on.
            composerStartRestartGroup.skipToGroupEnd();
            viewModel = articleSearchViewModel;
        }
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            // Captures the resolved instance, so a restart, whose i | 1 sets bit 0, skips the
            // store lookup and reuses this view model unless the defaults turn invalid.
            final ArticleSearchViewModel restartViewModel = viewModel;
            scopeUpdateScopeEndRestartGroup.updateScope((restartComposer, changed) -> {
                ArticleNewsList(backStack, pageInitParams, restartViewModel, restartComposer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
