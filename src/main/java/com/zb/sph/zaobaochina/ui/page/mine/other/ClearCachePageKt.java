/*
 * Shows the clear-cache page. The entry composable gets a Hilt-built ClearCacheViewModel from the
 * nearest ViewModelStoreOwner, remembers a callback that calls its clearCache, and hands that
 * callback and the back stack to the content view. The content view builds a scaffold on the
 * palette's page background, with a top bar made from the back stack and a body slot that gets the
 * callback and the scaffold padding. Both functions merge caller change flags into a dirty mask,
 * skip when all inputs are known unchanged, and register a restart scope that reruns them.
 */
package com.zb.sph.zaobaochina.ui.page.mine.other;

import androidx.compose.runtime.Composer;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.hilt.lifecycle.viewmodel.compose.HiltViewModelKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;
import androidx.navigation3.runtime.NavBackStack;

import com.zb.sph.zaobaochina.app.handler.ScreenComposableDispatch;
import com.zb.sph.zaobaochina.ui.page.article.news.NavTopBarContent;
import com.zb.sph.zaobaochina.ui.page.common.ContentSlotKt;
import com.zb.sph.zaobaochina.ui.page.home.HomeStateFactory;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.other.ClearCacheViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Reflection;

import app.theme.ColorPaletteLocals;
import app.theme.ThemeColors;

/**
 * 清除缓存 页面
 */
public abstract class ClearCachePageKt {

    /**
     * 页面定义
     * @param backStack App导航栈
     */
    public static final void ClearCachePage(NavBackStack backStack, Composer composer, int $changed) {
        // Opens a restart group that endRestartGroup below must close on both the run path and the
        // skip path.
        Composer $composer = composer.startRestartGroup(-2028130509);
        int $dirty = $changed;

        if (($changed & 6) == 0) {
            // Bits 1–3 describe backStack. When the caller left them uncertain (0), the value is
            // compared with the last one, using equals when bit 8 is clear and identity when it is
            // set, and 4 (different) or 2 (same) is recorded.
            $dirty |= ((($changed & 8) == 0 ? $composer.changed(backStack) : $composer.changedInstance(backStack)) ? 4 : 2);
        }
        // Runs unless bit 0 (force) is clear and backStack is marked same; for example, $changed 0
        // with an equal backStack gives $dirty 2, and 2 & 3 is 2, so the body is skipped.
        if ($composer.shouldExecute(($dirty & 3) != 2, $dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2028130509, $dirty, -1, "com.zb.sph.zaobaochina.ui.page.mine.other.ClearCachePage (ClearCachePage.kt:40)");
            }
            ViewModelStoreOwner current = LocalViewModelStoreOwner.INSTANCE.getCurrent($composer,
                    LocalViewModelStoreOwner.$stable);
            // Without an owner no view model can be scoped, so composition fails here with
            // IllegalStateException.
            if (current == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
            ViewModelProvider.Factory factory = HiltViewModelKt.createHiltViewModelFactory(current, $composer, 0);
            // Owners that supply default creation extras pass them to the factory; all other
            // owners get the empty extras.
            CreationExtras extras = current instanceof HasDefaultViewModelProviderFactory
                    ? ((HasDefaultViewModelProviderFactory) current).getDefaultViewModelCreationExtras()
                    : CreationExtras.Empty.INSTANCE;
            // Returns the instance kept in this owner's ViewModelStore, so recompositions under
            // the same owner get the same view model.
            final ClearCacheViewModel clearCacheViewModel = (ClearCacheViewModel) ViewModelKt.viewModel(
                    Reflection.getOrCreateKotlinClass(ClearCacheViewModel.class), current, null, factory, extras, $composer, 0, 0);
            boolean changedInstance = $composer.changedInstance(clearCacheViewModel);
            Object viewModelCallable = $composer.rememberedValue();
            // The callback is rebuilt only when a different view model instance arrives or the
            // slot is fresh, so the content view gets a stable lambda across recompositions and
            // can skip.
            if (changedInstance || viewModelCallable == Composer.Companion.getEmpty()) {
                viewModelCallable = (Function0<Unit>) () -> {
                    clearCacheViewModel.clearCache();
                    return Unit.INSTANCE;
                };
                $composer.updateRememberedValue(viewModelCallable);
            }
            // Only backStack's three flag bits are passed on, together with the back-stack type's
            // stability bits.
            ClearCachePageContentView(backStack, (Function0) viewModelCallable, $composer, $dirty & 0b1110 | NavBackStack.$stable, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipped: the earlier output of this group is kept as it is.
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            // Lets recomposition rerun this page on its own with the same back stack and the
            // original flags.
            endRestartGroup.updateScope(new ScreenComposableDispatch(backStack, $changed, 10));
        }
    }

    /**
     * $default bit 0 means backStack was left out, and it becomes null; bit 1 means clearCache was
     * left out, and a remembered default takes its place.
     */
    public static final void ClearCachePageContentView(NavBackStack backStack, Function0 clearCache, Composer composer, int $changed, int $default) {
        NavBackStack backStack2 = backStack;
        Composer $composer = composer.startRestartGroup(-1106004283);
        int $dirty = $changed;

        // Left-out parameters are marked static (6 for the first slot, 0x30 for the second), so
        // they never force the body to run.
        if (($default & 1) != 0) {
            $dirty |= 0x6;
        } else if (($changed & 6) == 0) {
            $dirty |= (($changed & 8) == 0 ? $composer.changed(backStack) : $composer.changedInstance(backStack)) ? 4 : 2;
        }

        if (($default & 2) != 0) {
            $dirty |= 0x30;
        } else if (($changed & 0x30) == 0) {
            // clearCache is compared by identity only; 0x20 records a new instance and 0x10 the
            // same one.
            $dirty |= ($composer.changedInstance(clearCache)) ? 0x20 : 0x10;
        }

        // Mask 0x13 keeps the force bit and the low bit of both parameter slots. It equals 0x12
        // only when both are same or static and nothing forces a run. A call with both defaults
        // gives $dirty 0x36, and 0x36 & 0x13 is 0x12, so that call is skipped.
        if ($composer.shouldExecute(($dirty & 0x13) != 0x12, $dirty & 1)) {
            backStack2 = ($default & 1) != 0 ? null : backStack;
            if (($default & 2) != 0) {
                // The default callback is created once and kept in the slot table, so repeated
                // default calls reuse one HomeStateFactory instance.
                Object remembered = $composer.rememberedValue();
                if (remembered == Composer.Companion.getEmpty()) {
                    remembered = new HomeStateFactory(21);
                    $composer.updateRememberedValue(remembered);
                }
                clearCache = (Function0) remembered;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1106004283, $dirty, -1, "com.zb.sph.zaobaochina.ui.page.mine.other.ClearCachePageContentView (ClearCachePage.kt:58)");
            }
            // Copied into effectively final locals so the lambdas below can capture the resolved
            // values, including a substituted default.
            final NavBackStack topBarBackStack = backStack2;
            final Function0 onClearCache = clearCache;
            // The second argument builds the top bar from the back stack; the last lambda is the
            // body slot, which gets the scaffold's inner padding.
            com.zb.sph.zaobaochina.core.compose.JavaScaffold.Scaffold_TvnljyQ(null,
                    (Function2) ComposableLambdaKt.rememberComposableLambda(-813483903, true, (Function2<Composer, Integer, Unit>) (c, changed) -> {
                        new NavTopBarContent(topBarBackStack, 2).invoke(c, 0);
                        return Unit.INSTANCE;
                    }, $composer, 54),
                    null, null, null, 0,
                    $composer.consume(ColorPaletteLocals.INSTANCE.getLocalColorPallet()).getPageBackground(), 0L, null,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(-1950693994, true, (Function3<PaddingValues, Composer, Integer, Unit>) (padding, c, changed) -> {
                        ContentSlotKt.ContentSlot(1, onClearCache, padding, c, 0);
                        return Unit.INSTANCE;
                    }, $composer, 54),
                    $composer, 0x30000030, 0x1bd);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }

        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart lambda reuses the resolved arguments and the original $default, so a
            // rerun applies the same defaults; the | 1 sets the force bit so the rerun executes.
            final NavBackStack restartBackStack = backStack2;
            final Function0 restartClearCache = clearCache;
            endRestartGroup.updateScope((c, changed) -> {
                ClearCachePageContentView(restartBackStack, restartClearCache, c, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
                return Unit.INSTANCE;
            });
        }
    }

}
