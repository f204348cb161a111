/*
 * Builds a single author's article-list screen. It resolves an ArticleViewModel keyed by the
 * author's name and collects its UI state in a lifecycle-aware way. It installs a back handler
 * that uses the back stack and runs a one-time load action built from the author and link. It then
 * lays out a scaffold with a top bar and a list body. The top bar and body share that same state
 * and a saveable float state. Each remembered callback is rebuilt only when the inputs it captures
 * change, so recomposition reuses the existing instances.
 */
package com.zb.sph.zaobaochina.ui.page.article.news;

import androidx.activity.compose.BackHandlerKt;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsKt;
import androidx.compose.foundation.layout.WindowInsets_androidKt;
import androidx.compose.material3.ScaffoldDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.hilt.lifecycle.viewmodel.compose.HiltViewModelKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.compose.FlowExtKt;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;
import androidx.navigation3.runtime.NavBackStack;

import com.zb.sph.zaobaochina.core.ui.widget.effect.LaunchedOnceEffectKt;
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.SystemBarConfigKt;
import com.zb.sph.zaobaochina.core.ui.widget.tracking.StateInitializer;
import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo;
import com.zb.sph.zaobaochina.data.news.list.LinkInfo;
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo;
import com.zb.sph.zaobaochina.ui.page.article.detail.ArticleDetailNavAction;
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleViewModel;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Reflection;

import app.theme.ColorPaletteLocals;
import app.theme.DarkThemeLocals;
import app.theme.ThemeColors;

public abstract class AuthorNewsListPageKt {

    public static final void AuthorNewsListPage(final NavBackStack navBackStack, final NewsAuthorInfo newsAuthorInfo, final HybridAnalyticsParamsInfo hybridAnalyticsParamsInfo, final LinkInfo linkInfo, Composer composer, final int i) {
        int i2;
        // The restart group lets this function be re-run on its own when state it read changes;
        // the matching endRestartGroup below must always be reached.
        Composer composer1 = composer.startRestartGroup(-1605630151);
        // Compose change flags for the parameters
        if ((i & 6) == 0) {
            // Each parameter owns three flag bits: 2 means unchanged and 4 means changed. When bit
            // 8 is set, identity comparison through changedInstance is used instead of equals.
            i2 = (((i & 8) == 0 ? composer1.changed(navBackStack) : composer1.changedInstance(navBackStack)) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= composer1.changedInstance(newsAuthorInfo) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i2 |= composer1.changedInstance(hybridAnalyticsParamsInfo) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            i2 |= composer1.changed(linkInfo) ? 2048 : 1024;
        }
        // The mask 1171 covers the force bit plus the low flag bit of all four parameters. A
        // result of exactly 1170 (2+16+128+1024) means every argument is unchanged and no
        // recomposition was forced, so the body is skipped.
        if (composer1.shouldExecute((i2 & 1171) != 1170, i2 & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1605630151, i2, -1, "com.zb.sph.zaobaochina.ui.page.article.news.AuthorNewsListPage (AuthorNewsListPage.kt:72)");
            }
            boolean useDarkTheme = composer1.consume(DarkThemeLocals.getLocalUiUseDarkTheme()).booleanValue();
            Object[] inputs = new Object[0];
            Object initializer = composer1.rememberedValue();
            Object obj = Composer.Companion.getEmpty();
            if (initializer == obj) {
                // The initializer itself is remembered so that rememberSaveable receives the same
                // instance on every pass.
                initializer = new StateInitializer(21);
                composer1.updateRememberedValue(initializer);
            }
            MutableFloatState mutableFloatState = (MutableFloatState) RememberSaveableKt.rememberSaveable(inputs, (Function0) initializer, composer1, 48);
            // Putting the author name in the key gives each author a separate ArticleViewModel in
            // the same store owner. A null author yields the suffix "null", so every page without
            // an author shares one instance.
            String viewModelKey = "AuthorNewsListPage_Outer_" + (newsAuthorInfo != null ? newsAuthorInfo.getName() : null);
            ViewModelStoreOwner current = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer1, LocalViewModelStoreOwner.$stable);
            // A ViewModel cannot be created without a store owner, so composition fails fast here.
            if (current == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
            ViewModelProvider.Factory createHiltViewModelFactory = HiltViewModelKt.createHiltViewModelFactory(current, composer1, 0);
            // The owner's default creation extras are used when it supplies them; otherwise an
            // empty set is passed.
            CreationExtras defaultViewModelCreationExtras = current instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) current).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            ArticleViewModel articleViewModel = (ArticleViewModel) ViewModelKt.viewModel(Reflection.getOrCreateKotlinClass(ArticleViewModel.class), current, viewModelKey, createHiltViewModelFactory, defaultViewModelCreationExtras, composer1, 0, 0);
            // The trailing 7 is a default mask that leaves the lifecycle owner, minimum state and
            // coroutine context at their defaults.
            State collectAsStateWithLifecycle = FlowExtKt.collectAsStateWithLifecycle(articleViewModel.getUiState(), (LifecycleOwner) null, (Lifecycle.State) null, (CoroutineContext) null, composer1, 0, 7);
            // The back action is rebuilt only if navBackStack is flagged changed (4) or, when
            // flagged uncertain (8), is a different instance.
            boolean backStackChanged = ((i2 & 14) == 4) || ((i2 & 8) != 0 && composer1.changedInstance(navBackStack));
            Object onBack = composer1.rememberedValue();
            if (backStackChanged || onBack == obj) {
                onBack = new ArticleDetailNavAction(navBackStack, 8);
                composer1.updateRememberedValue(onBack);
            }
            // The default mask 1 makes the enabled argument take its default, so the literal false
            // is not used.
            BackHandlerKt.BackHandler(false, (Function0) onBack, composer1, 0, 1);
            // The load action is recreated when linkInfo is flagged changed (bits 7168 equal
            // 2048), or when the ViewModel, author or state object changes identity.
            boolean effectInvalid = ((i2 & 7168) == 2048) | (composer1.changedInstance(articleViewModel) | composer1.changedInstance(newsAuthorInfo)) | composer1.changed(collectAsStateWithLifecycle);
            Object onFirstLaunch = composer1.rememberedValue();
            if (effectInvalid || onFirstLaunch == obj) {
                onFirstLaunch = new AuthorClickAction(articleViewModel, newsAuthorInfo, linkInfo, collectAsStateWithLifecycle);
                composer1.updateRememberedValue(onFirstLaunch);
            }
            LaunchedOnceEffectKt.LaunchedOnceEffect((Function0) onFirstLaunch, composer1, 0);
            boolean lightSystemBars = !useDarkTheme;
            // The same light-theme flag is passed as both of the first two arguments, so the two
            // follow the theme together.
            SystemBarConfigKt.applySystemBarConfig(lightSystemBars, lightSystemBars, false, composer1, 0, 4);
            // Status-bar insets are removed from the content insets, so the body is not padded
            // below the status bar. The top bar and body receive the same state and float state,
            // which lets them coordinate.
            com.zb.sph.zaobaochina.core.compose.JavaScaffold.Scaffold_TvnljyQ(null, (Function2) ComposableLambdaKt.rememberComposableLambda(-262518275, true, new AuthorNewsListTopBar(navBackStack, newsAuthorInfo, collectAsStateWithLifecycle, mutableFloatState), composer1, 54), null, null, null, 0, composer1.consume(ColorPaletteLocals.getLocalColorPallet()).getBackground(), 0L, WindowInsetsKt.exclude(ScaffoldDefaults.INSTANCE.getContentWindowInsets(composer1, ScaffoldDefaults.$stable), WindowInsets_androidKt.getStatusBars(WindowInsets.Companion, composer1, 6)), (Function3) new AuthorNewsListBody(newsAuthorInfo, hybridAnalyticsParamsInfo, linkInfo, articleViewModel, navBackStack, collectAsStateWithLifecycle, mutableFloatState).getContent(), composer1, 805306416, 189);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer1.skipToGroupEnd();
        }
        // A null scope means nothing read here can invalidate this group, so no restart callback
        // is registered.
        ScopeUpdateScope scope = composer1.endRestartGroup();
        if (scope != null) {
            scope.updateScope((restartComposer, changed) -> {
                // Setting bit 1 forces the restarted call to execute instead of skipping on
                // unchanged arguments.
                AuthorNewsListPage(navBackStack, newsAuthorInfo, hybridAnalyticsParamsInfo, linkInfo, restartComposer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
