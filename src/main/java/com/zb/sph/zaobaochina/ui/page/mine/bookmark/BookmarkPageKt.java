/*
 * Builds the bookmark screen. BookmarkPage obtains two separately keyed BookmarkListViewModel
 * instances through Hilt and collects both UI states with lifecycle awareness. It then sets up
 * back handling, system bars and insets, and lays out a scaffold whose top bar and content lambdas
 * receive the view models and the back stack. AppTopBar renders the title bar with a back action,
 * a title slot and an edit button slot. Both functions follow the same pattern: flags record which
 * arguments changed, the body is skipped when none did, and the end of the group registers a block
 * that runs the function again.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark;

import android.content.Context;

import androidx.activity.compose.BackHandlerKt;
import androidx.compose.animation.core.BookmarkTopBarAndRestartLambda;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsKt;
import androidx.compose.foundation.layout.WindowInsets_androidKt;
import androidx.compose.material3.ScaffoldDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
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

import app.theme.ColorPaletteLocals;
import app.theme.DarkThemeLocals;
import app.theme.ThemeColors;
import app.util.DeviceUtils;

import com.sg.selsadex.zb.common.compose.ComposeUtilsKt;
import com.cyletor.theme.ui.base.ZbTitleBarKt;
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.SystemBarConfigKt;
import com.zb.sph.zaobaochina.ui.page.article.detail.ArticleDetailNavAction;
import com.zb.sph.zaobaochina.ui.page.article.detail.DetailComposableInvoker;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.BookmarkListViewModel;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Reflection;

public abstract class BookmarkPageKt {
    /**
     * i2 carries change bits from the caller, mask 6 for navBackStack and mask 48 for i; when a
     * pair is zero, the function works out that argument's state itself.
     */
    public static final void BookmarkPage ( final NavBackStack navBackStack, final int i, Composer composer, final int i2 ) {
        int i3;
        Composer composerStartRestartGroup = composer.startRestartGroup(587657798);
        if ((i2 & 6) == 0) {
            // Within mask 6, 4 means changed and 2 means unchanged. Bit 8 selects an identity
            // check with changedInstance instead of changed.
            i3 = (((i2 & 8) == 0 ? composerStartRestartGroup.changed(navBackStack) : composerStartRestartGroup.changedInstance(navBackStack)) ? 4 : 2) | i2;
        } else {
            i3 = i2;
        }
        if ((i2 & 48) == 0) {
            i3 |= composerStartRestartGroup.changed(i) ? 32 : 16;
        }
        // The body runs unless both arguments report unchanged and bit 1 is clear. For example,
        // flags 2 | 16 give i3 & 19 == 18, so shouldExecute gets false and the body may be
        // skipped.
        if (composerStartRestartGroup.shouldExecute((i3 & 19) != 18, i3 & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(587657798, i3, -1, "com.zb.sph.zaobaochina.ui.page.mine.bookmark.BookmarkPage (BookmarkPage.kt:60)");
            }
            // The dark-theme flag is read once per composition and later decides the system bar
            // settings.
            final boolean z = composerStartRestartGroup.consume(DarkThemeLocals.INSTANCE.getLocalUiUseDarkTheme()).booleanValue();
            int i4 = LocalViewModelStoreOwner.$stable;
            LocalViewModelStoreOwner lvmso = LocalViewModelStoreOwner.INSTANCE;
            ViewModelStoreOwner current = lvmso.getCurrent(composerStartRestartGroup, i4);
            // Each lookup throws if no ViewModelStoreOwner is provided, so this composable has to
            // sit under one.
            if (current == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
            ViewModelProvider.Factory factoryCreateHiltViewModelFactory = HiltViewModelKt.createHiltViewModelFactory(current, composerStartRestartGroup, 0);
            // Owners that supply default creation extras pass them on; any other owner gets empty
            // extras.
            CreationExtras creationExtrasWithCreationCallback = current instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) current).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            // The two distinct keys make the store create and keep two separate
            // BookmarkListViewModel instances instead of sharing one.
            String str = "BookmarkListViewModel_0";
            final BookmarkListViewModel bookmarkListViewModel = (BookmarkListViewModel) ViewModelKt.viewModel(Reflection.getOrCreateKotlinClass(BookmarkListViewModel.class), current, str, factoryCreateHiltViewModelFactory, creationExtrasWithCreationCallback, composerStartRestartGroup, 384, 0);
            ViewModelStoreOwner current2 = lvmso.getCurrent(composerStartRestartGroup, i4);
            if (current2 == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
            ViewModelProvider.Factory factoryCreateHiltViewModelFactory2 = HiltViewModelKt.createHiltViewModelFactory(current2, composerStartRestartGroup, 0);
            CreationExtras creationExtrasWithCreationCallback2 = current2 instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) current2).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            String str2 = "BookmarkListViewModel_1";
            final BookmarkListViewModel bookmarkListViewModel2 = (BookmarkListViewModel) ViewModelKt.viewModel(Reflection.getOrCreateKotlinClass(BookmarkListViewModel.class), current2, str2, factoryCreateHiltViewModelFactory2, creationExtrasWithCreationCallback2, composerStartRestartGroup, 384, 0);
            // Both flows are collected with the default lifecycle owner, minimum state and
            // context, so each State updates only while the current owner's lifecycle allows
            // collection.
            final State stateCollectAsStateWithLifecycle = FlowExtKt.collectAsStateWithLifecycle(bookmarkListViewModel.getUiState(), (LifecycleOwner) null, (Lifecycle.State) null, (CoroutineContext) null, composerStartRestartGroup, 0, 7);
            final State stateCollectAsStateWithLifecycle2 = FlowExtKt.collectAsStateWithLifecycle(bookmarkListViewModel2.getUiState(), (LifecycleOwner) null, (Lifecycle.State) null, (CoroutineContext) null, composerStartRestartGroup, 0, 7);
            // This is true when navBackStack was reported changed (value 4 under mask 14), or,
            // when bit 8 is set, when changedInstance sees a different instance.
            boolean z2 = (i3 & 14) == 4 || ((i3 & 8) != 0 && composerStartRestartGroup.changedInstance(navBackStack));
            Object objRememberedValue = composerStartRestartGroup.rememberedValue();
            // The back action is created on first composition and again only when the back stack
            // changes, so recompositions reuse the same instance.
            if (z2 || objRememberedValue == Composer.Companion.getEmpty()) {
                objRememberedValue = new ArticleDetailNavAction(navBackStack, 18);
                composerStartRestartGroup.updateRememberedValue(objRememberedValue);
            }
            BackHandlerKt.BackHandler(false, (Function0) objRememberedValue, composerStartRestartGroup, 0, 1);
            // Both system bar flags are the inverse of the dark-theme flag.
            SystemBarConfigKt.applySystemBarConfig(!z, !z, false, composerStartRestartGroup, 0, 4);
            // Status bars are taken out of the scaffold's default content insets, so the content
            // slot gets no status-bar padding.
            WindowInsets windowInsetsExclude = WindowInsetsKt.exclude(ScaffoldDefaults.INSTANCE.getContentWindowInsets(composerStartRestartGroup, ScaffoldDefaults.$stable), WindowInsets_androidKt.getStatusBars(WindowInsets.Companion, composerStartRestartGroup, 6));
            long backgroundColor = composerStartRestartGroup.consume(ColorPaletteLocals.INSTANCE.getLocalColorPallet()).getPageBackground();
            // The top bar lambda receives i, the back stack, both view models and both collected
            // states. The content lambda receives i, both view models and the back stack, but not
            // the states.
            com.zb.sph.zaobaochina.core.compose.JavaScaffold.Scaffold_TvnljyQ(null, (Function2) ComposableLambdaKt.rememberComposableLambda(240429826, true, new BookmarkTopBarAndRestartLambda(i, navBackStack, bookmarkListViewModel2, bookmarkListViewModel, stateCollectAsStateWithLifecycle2, stateCollectAsStateWithLifecycle), composerStartRestartGroup, 54), null, null, null, 0, backgroundColor, 0L, windowInsetsExclude, (Function3) ComposableLambdaKt.rememberComposableLambda(-2138061993, true, new BookmarkPageContent(i, bookmarkListViewModel2, bookmarkListViewModel, navBackStack), composerStartRestartGroup, 54), composerStartRestartGroup, 805306416, 189);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When nothing changed, the whole body is skipped, including the view model lookups.
            composerStartRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            // The restart block is built from i, the original incoming flags i2 rather than the
            // computed i3, and the back stack.
            scopeUpdateScopeEndRestartGroup.updateScope(new DetailComposableInvoker(i, i2, 1, navBackStack));
        }
    }

    /**
     * Flags use the same layout as BookmarkPage: masks 6, 48, 384, 3072 and 24576 hold the states
     * of the five arguments in order, and the lower bit of each pair means unchanged.
     */
    public static final void AppTopBar ( final NavBackStack navBackStack, final boolean z, final boolean z2, final boolean z3, final Function0 function0, Composer composer, final int i ) {
        int i2;
        int i3;
        Composer composerStartRestartGroup = composer.startRestartGroup(392453095);
        if ((i & 6) == 0) {
            i2 = (((i & 8) == 0 ? composerStartRestartGroup.changed(navBackStack) : composerStartRestartGroup.changedInstance(navBackStack)) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= composerStartRestartGroup.changed(z) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i2 |= composerStartRestartGroup.changed(z2) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            i2 |= composerStartRestartGroup.changed(z3) ? 2048 : 1024;
        }
        if ((i & 24576) == 0) {
            i3 = i2 | (composerStartRestartGroup.changedInstance(function0) ? 16384 : 8192);
        } else {
            i3 = i2;
        }
        // 9363 keeps bit 1 plus the unchanged bit of every argument. A result of 9362 means all
        // five reported unchanged with bit 1 clear, so the body may be skipped; any changed
        // argument clears its unchanged bit and makes the test true.
        if (composerStartRestartGroup.shouldExecute((i3 & 9363) != 9362, i3 & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(392453095, i3, -1, "com.zb.sph.zaobaochina.ui.page.mine.bookmark.AppTopBar (BookmarkPage.kt:131)");
            }
            Object objConsume = composerStartRestartGroup.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Object objRememberedValue = composerStartRestartGroup.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            // The tablet check runs only on first composition, and the remembered result is reused
            // afterwards because the remember has no keys.
            if (objRememberedValue == companion.getEmpty()) {
                objRememberedValue = Boolean.valueOf(DeviceUtils.isTablet((Context) objConsume));
                composerStartRestartGroup.updateRememberedValue(objRememberedValue);
            }
            boolean zBooleanValue = ((Boolean) objRememberedValue).booleanValue();
            Modifier modifier = ComposeUtilsKt.applyTestTag(Modifier.Companion, "title_bar");
            Alignment center = Alignment.Companion.getCenter();
            // As in BookmarkPage, the back-click action is recreated only when navBackStack is
            // reported or detected as changed.
            boolean backStackChanged = (i3 & 14) == 4 || ((i3 & 8) != 0 && composerStartRestartGroup.changedInstance(navBackStack));
            Object onBackClick = composerStartRestartGroup.rememberedValue();
            if (backStackChanged || onBackClick == companion.getEmpty()) {
                onBackClick = new ArticleDetailNavAction(navBackStack, 17);
                composerStartRestartGroup.updateRememberedValue(onBackClick);
            }
            // z and the remembered tablet flag go to the title slot; z2, the tablet flag,
            // function0 and z3 go to the edit button slot.
            ZbTitleBarKt.ZbTitleBar(modifier, false, false, center, 0L, null, null, false, 0L, true, (Function0) onBackClick, (Function3) ComposableLambdaKt.rememberComposableLambda(-1982186184, true, new BookmarkTopBarSlot(0, z, zBooleanValue), composerStartRestartGroup, 54), (Function4) ComposableLambdaKt.rememberComposableLambda(1602934516, true, new BookmarkEditButton(z2, zBooleanValue, function0, z3), composerStartRestartGroup, 54), composerStartRestartGroup, 805309440, 432, 502);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composerStartRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            // Registers BookmarkTopBarContent, which calls AppTopBar again with the same arguments
            // and with bit 1 of i set.
            scopeUpdateScopeEndRestartGroup.updateScope(new BookmarkTopBarContent(navBackStack, z, z2, z3, function0, i));
        }
    }
}
