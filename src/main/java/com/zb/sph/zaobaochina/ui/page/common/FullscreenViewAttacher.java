/*
 * Shows a web page's full-screen custom view. invoke receives the view and its
 * WebChromeClient.CustomViewCallback, stores both in the shared MutableStates, attaches the view
 * over the activity window and flags the WebPageViewModel's state. The two states hold what a
 * later hide step needs: the view to detach and the callback to notify.
 */
package com.zb.sph.zaobaochina.ui.page.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import androidx.compose.runtime.MutableState;

import com.zb.sph.zaobaochina.ui.viewmodel.common.WebPageViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.common.WebUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FullscreenViewAttacher
implements Function2 {
    public final Activity activity;
    public final MutableState customView;
    public final MutableState customViewCallback;
    public final WebPageViewModel viewModel;

    public FullscreenViewAttacher(Activity activity, WebPageViewModel webPageViewModel, MutableState mutableState, MutableState mutableState2) {
        this.activity = activity;
        this.viewModel = webPageViewModel;
        this.customView = mutableState;
        this.customViewCallback = mutableState2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Window window;
        View decorView;
        View view = (View)object;
        WebChromeClient.CustomViewCallback customViewCallback = (WebChromeClient.CustomViewCallback)object2;
        // The states are written first because the view is read back from customView when it is
        // added below.
        this.customView.setValue(view);
        this.customViewCallback.setValue(customViewCallback);
        // Lay the fullscreen view over the activity's whole window
        Activity activity = this.activity;
        FrameLayout frameLayout = null;
        // A null activity, a missing window or a decor view that is not a FrameLayout leaves
        // frameLayout null. The view is then stored but not added, and the UI state is still
        // updated.
        decorView = activity != null && (window = activity.getWindow()) != null ? window.getDecorView() : null;
        if (decorView instanceof FrameLayout) {
            frameLayout = (FrameLayout)decorView;
        }
        if (frameLayout != null) {
            // Both dimensions are -1, the platform's match-parent value, so the view covers the
            // whole decor view.
            frameLayout.addView((View)this.customView.getValue(), (ViewGroup.LayoutParams)new FrameLayout.LayoutParams(-1, -1));
        }
        // Copies every field of the current state unchanged except the last one, which is set to
        // true.
        this.viewModel.updateWebUiState((WebUiState state) -> state.copy(state.getTitle(), state.getTitleAlignment(),
                state.getHasActionMenus(), state.getHasBottomNavigationBar(), state.isLandscapeOrientation(),
                state.getWebErrorType(), state.getOrientationEnable(), state.getHasTitleBar(), state.isPageFullScreen(),
                state.getWebCanGoBackward(), state.getWebCanGoForward(), true));
        return Unit.INSTANCE;
    }
}
