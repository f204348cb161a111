/*
 * Runs as the Compose body of the image preview page, taking a composer and change flags. It gets
 * a Hilt-built PhotoCarouselViewModel from the current view model store owner and starts a
 * launched effect that receives the captured images, page, toolbar flag and default title. It then
 * renders PageContentView from the collected UI state. The effect and the callbacks are remembered
 * in the composer's slot table, so each keeps its identity until one of its inputs changes.
 */
package com.zb.sph.zaobaochina.ui.page.common;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.res.StringResources_androidKt;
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

import com.zb.sph.zaobaochina.R;
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.SystemBarConfigKt;
import com.zb.sph.zaobaochina.ui.page.article.detail.ArticleDetailNavAction;
import com.zb.sph.zaobaochina.ui.viewmodel.common.ImageViewerUiState;
import com.zb.sph.zaobaochina.ui.viewmodel.common.PhotoCarouselViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import app.theme.DarkThemeLocals;

/**
 * Composable body of the image preview page. It builds the carousel view model, pushes the
 * captured page, images and toolbar flag into it, and renders PageContentView from the view
 * model's UI state.
 */
public final class ImagePreviewPageContent implements Function2 {
    public final int initialPage;
    public final boolean showToolbar;
    public final List images;
    public final boolean isFullscreen;
    public final NavBackStack backStack;

    public ImagePreviewPageContent(int initialPage, boolean showToolbar, List images, boolean isFullscreen, NavBackStack backStack) {
        this.initialPage = initialPage;
        this.showToolbar = showToolbar;
        this.images = images;
        this.isFullscreen = isFullscreen;
        this.backStack = backStack;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // Runs the body unless the low two bits of changed equal 2 and the composer allows
        // skipping. For example, changed = 2 may skip while changed = 3 cannot; a skip goes to
        // skipToGroupEnd.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2144146756, changed, -1, "com.zb.sph.zaobaochina.ui.page.common.ImagePreviewPage.<anonymous> (ImagePreviewPage.kt:95)");
            }
            // No view model can be scoped without an owner, so composition fails with
            // IllegalStateException here.
            ViewModelStoreOwner current = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, LocalViewModelStoreOwner.$stable);
            if (current == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
            ViewModelProvider.Factory factory = HiltViewModelKt.createHiltViewModelFactory(current, composer, 0);
            // Owners that supply default creation extras pass them on; any other owner falls back
            // to empty extras.
            CreationExtras extras = current instanceof HasDefaultViewModelProviderFactory
                    ? ((HasDefaultViewModelProviderFactory) current).getDefaultViewModelCreationExtras()
                    : CreationExtras.Empty.INSTANCE;
            // Looked up by class with a null key, so repeated compositions against the same owner
            // get the same view model instance.
            PhotoCarouselViewModel viewModel = (PhotoCarouselViewModel) ViewModelKt.viewModel(Reflection.getOrCreateKotlinClass(PhotoCarouselViewModel.class), current, (String) null, factory, extras, composer, 0, 0);
            boolean isDarkTheme = (Boolean) composer.consume(DarkThemeLocals.getLocalUiUseDarkTheme());
            String defaultTitle = StringResources_androidKt.stringResource(R.string.article_gallery_page_preview_title, composer, 0);
            // Reading uiState.getValue() below subscribes this scope, so each new UI state from
            // the view model triggers recomposition. Collection pauses while the lifecycle is
            // below its minimum active state.
            State uiState = FlowExtKt.collectAsStateWithLifecycle(viewModel.getUiState(), (LifecycleOwner) null, (Lifecycle.State) null, (CoroutineContext) null, composer, 0, 7);
            int page = this.initialPage;
            // The effect lambda is rebuilt when images, the view model, page, default title or
            // showToolbar changes; otherwise the remembered instance is reused.
            boolean invalid = composer.changedInstance(this.images) | composer.changedInstance(viewModel) | composer.changed(page) | composer.changed(defaultTitle) | composer.changed(this.showToolbar);
            Object effect = composer.rememberedValue();
            // Empty marks a slot that was never written, which happens on the first composition.
            if (invalid || effect == Composer.Companion.getEmpty()) {
                ImagePreviewPageKt$ImagePreviewPage$2$1$1 newEffect = new ImagePreviewPageKt$ImagePreviewPage$2$1$1(this.images, viewModel, page, defaultTitle, this.showToolbar, null);
                composer.updateRememberedValue(newEffect);
                effect = newEffect;
            }
            // The coroutine restarts only when page, showToolbar or images changes. A new view
            // model or title rebuilds the lambda, but an effect already running keeps its old
            // lambda until one of the keys changes.
            EffectsKt.LaunchedEffect(Integer.valueOf(page), Boolean.valueOf(this.showToolbar), this.images, (Function2) effect, composer, 0);
            // Both leading flags are the inverse of the dark theme flag, so in dark theme both are
            // false.
            SystemBarConfigKt.applySystemBarConfig(!isDarkTheme, !isDarkTheme, false, composer, 0, 4);
            // A null title in the state falls back to the localized default, so the title passed
            // on is never null.
            String title = ((ImageViewerUiState) uiState.getValue()).getTitle();
            if (title == null) {
                title = defaultTitle;
            }
            boolean toolbarVisible = ((ImageViewerUiState) uiState.getValue()).getToolbarVisible();
            int curPageIndex = ((ImageViewerUiState) uiState.getValue()).getCurPageIndex();
            List imageUris = ((ImageViewerUiState) uiState.getValue()).getImageUris();
            // This is keyed on backStack only, so the back callback keeps its identity across
            // recompositions and PageContentView can skip.
            boolean invalid2 = composer.changedInstance(this.backStack);
            Object onBackValue = composer.rememberedValue();
            if (invalid2 || onBackValue == Composer.Companion.getEmpty()) {
                onBackValue = new ArticleDetailNavAction(this.backStack, 14);
                composer.updateRememberedValue(onBackValue);
            }
            Function0 function0 = (Function0) onBackValue;
            // Rebuilt only when the view model or the default title changes; a change to page,
            // images or the toolbar flag does not replace this callback.
            boolean invalid3 = composer.changedInstance(viewModel) | composer.changed(defaultTitle);
            Object onPageChangeValue = composer.rememberedValue();
            if (invalid3 || onPageChangeValue == Composer.Companion.getEmpty()) {
                onPageChangeValue = new androidx.work.impl.model.d(viewModel, defaultTitle, 25);
                composer.updateRememberedValue(onPageChangeValue);
            }
            Function1 function1 = (Function1) onPageChangeValue;
            // Passing 0 as the change flags gives PageContentView no stability hints, so it
            // compares its arguments itself.
            ImagePreviewPageKt.PageContentView(toolbarVisible, title, this.isFullscreen, curPageIndex, imageUris, function0, function1, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
