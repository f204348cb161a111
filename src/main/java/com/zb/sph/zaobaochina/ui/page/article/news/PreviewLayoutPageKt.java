/*
 * Builds a preview page for one article id. It obtains an AuthorStateViewModel under a fixed key
 * and collects its UI state with lifecycle awareness. A back handler uses the back stack. A
 * scaffold shows a navigation top bar, and its content receives the article id, the ViewModel, the
 * back stack and the collected state. When recomposition is needed, PageContentLambda with classId
 * 0 calls this function again with the original flags.
 */
package com.zb.sph.zaobaochina.ui.page.article.news;

import androidx.activity.compose.BackHandlerKt;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsKt;
import androidx.compose.foundation.layout.WindowInsets_androidKt;
import androidx.compose.material3.ScaffoldDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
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

import com.zb.sph.zaobaochina.core.ui.widget.toolbar.SystemBarConfigKt;
import com.zb.sph.zaobaochina.ui.page.article.detail.ArticleDetailNavAction;
import com.zb.sph.zaobaochina.ui.viewmodel.article.AuthorStateViewModel;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Reflection;

import app.theme.ColorPaletteLocals;
import app.theme.DarkThemeLocals;
import app.theme.ThemeColors;

public abstract class PreviewLayoutPageKt {

    public static final void PreviewLayoutPage(final NavBackStack navBackStack, final String articleId, Composer composer, final int i) {
        int i2;
        // The restart group must be closed by endRestartGroup on every path so that the scope can
        // be registered.
        Composer composer1 = composer.startRestartGroup(-1854614378);
        // Compose change flags for the parameters
        if ((i & 6) == 0) {
            // Bits 1 to 3 track navBackStack: 2 means unchanged and 4 means changed. When bit 8 is
            // set, changedInstance compares identity instead of equality.
            i2 = (((i & 8) == 0 ? composer1.changed(navBackStack) : composer1.changedInstance(navBackStack)) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        // Bits 4 to 6 track articleId, with 16 meaning unchanged and 32 meaning changed; it is
        // compared with equals.
        int dirty = (i & 48) == 0 ? i2 | (composer1.changed(articleId) ? 32 : 16) : i2;
        // The mask 19 is 16+2+1. A value of exactly 18 means both arguments are unchanged and the
        // force bit is clear, so the body is skipped.
        if (composer1.shouldExecute((dirty & 19) != 18, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1854614378, dirty, -1, "com.zb.sph.zaobaochina.ui.page.article.news.PreviewLayoutPage (PreviewLayoutPage.kt:43)");
            }
            boolean useDarkTheme = composer1.consume(DarkThemeLocals.getLocalUiUseDarkTheme()).booleanValue();
            ViewModelStoreOwner current = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer1, LocalViewModelStoreOwner.$stable);
            // A ViewModel cannot be resolved without a store owner, so this fails immediately.
            if (current == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
            ViewModelProvider.Factory factory = HiltViewModelKt.createHiltViewModelFactory(current, composer1, 0);
            CreationExtras defaultViewModelCreationExtras = current instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) current).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            // The key is fixed and does not include articleId, so every preview page under one
            // store owner shares the same AuthorStateViewModel.
            AuthorStateViewModel authorStateViewModel = (AuthorStateViewModel) ViewModelKt.viewModel(Reflection.getOrCreateKotlinClass(AuthorStateViewModel.class), current, "PreviewLayoutPage", factory, defaultViewModelCreationExtras, composer1, 384, 0);
            // The trailing 7 leaves the lifecycle owner, minimum state and coroutine context at
            // their defaults.
            State collectAsStateWithLifecycle = FlowExtKt.collectAsStateWithLifecycle(authorStateViewModel.getUiState(), (LifecycleOwner) null, (Lifecycle.State) null, (CoroutineContext) null, composer1, 0, 7);
            // The back callback is rebuilt when navBackStack is flagged changed (4) or, when
            // flagged uncertain (8), has become a different instance. Otherwise the remembered one
            // is reused.
            boolean backStackChanged = ((dirty & 14) == 4) || ((dirty & 8) != 0 && composer1.changedInstance(navBackStack));
            Object onBack = composer1.rememberedValue();
            if (backStackChanged || onBack == Composer.Companion.getEmpty()) {
                onBack = new ArticleDetailNavAction(navBackStack, 10);
                composer1.updateRememberedValue(onBack);
            }
            // The default mask 1 leaves the enabled argument at its default, so the false passed
            // here has no effect.
            BackHandlerKt.BackHandler(false, (Function0) onBack, composer1, 0, 1);
            // XOR with true negates the dark-theme flag; the result is passed as both of the first
            // two arguments.
            boolean lightSystemBars = true ^ useDarkTheme;
            SystemBarConfigKt.applySystemBarConfig(lightSystemBars, lightSystemBars, false, composer1, 0, 4);
            // Status-bar insets are removed from the content insets, so the content is not padded
            // for the status bar. The background color comes from the current palette.
            com.zb.sph.zaobaochina.core.compose.JavaScaffold.Scaffold_TvnljyQ(null, (Function2) ComposableLambdaKt.rememberComposableLambda(1176982354, true, new NavTopBarContent(navBackStack, 0), composer1, 54), null, null, null, 0, composer1.consume(ColorPaletteLocals.getLocalColorPallet()).getBackground(), 0L, WindowInsetsKt.exclude(ScaffoldDefaults.INSTANCE.getContentWindowInsets(composer1, ScaffoldDefaults.$stable), WindowInsets_androidKt.getStatusBars(WindowInsets.Companion, composer1, 6)), (Function3) new PreviewLayoutPageScaffoldContent(articleId, authorStateViewModel, navBackStack, collectAsStateWithLifecycle).getContent(), composer1, 805306416, 189);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer1.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer1.endRestartGroup();
        if (scope != null) {
            // ClassId 0 makes the callback call PreviewLayoutPage again with the caller's original
            // flags, plus the force bit.
            scope.updateScope(new PageContentLambda(navBackStack, articleId, i, 0));
        }
    }
}
