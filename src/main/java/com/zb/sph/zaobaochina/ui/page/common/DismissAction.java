/*
 * Holds one of two dismiss behaviours, chosen by variant, which is why the three captured values
 * are typed as Object and cast on use. Variant 0 uses g0_2.q on the captured CoroutineScope with a
 * coroutine block built from the sheet state and the nav back stack. Any other variant hides a
 * full-screen web custom view and then updates the WebPageViewModel's UI state.
 */
package com.zb.sph.zaobaochina.ui.page.common;

import android.view.View;
import android.webkit.WebChromeClient;

import androidx.compose.material3.SheetState;
import androidx.compose.material3.vb;
import androidx.compose.runtime.MutableState;
import androidx.navigation3.runtime.NavBackStack;

import com.zb.sph.zaobaochina.core.vm.UiStateViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.common.WebPageViewModel;
import com.zb.sph.zaobaochina.utils.view.ViewUtilsKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.g0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissAction
implements Function0 {
    public final Object owner;
    public final Object state;
    public final Object callbackState;
    public final int variant;

    public DismissAction(Object object, int n2, Object object2, Object object3) {
        this.variant = n2;
        this.owner = object;
        this.state = object2;
        this.callbackState = object3;
    }

    @Override
    public final Object invoke() {
        if (this.variant == 0) {
            CoroutineScope coroutineScope = (CoroutineScope)this.owner;
            SheetState sheetState = (SheetState)this.state;
            NavBackStack navBackStack = (NavBackStack)this.callbackState;
            // Returns the result of g0_2.q rather than Unit, so callers of this variant get that
            // value back.
            return g0_2.q(coroutineScope, null, null, new FontSizeSettingsDialogKt$FontSizeSettingsDialog$handleDismiss$1$1$1(sheetState, navBackStack, null), 3);
        }
        WebPageViewModel webPageViewModel = (WebPageViewModel)this.owner;
        MutableState customView = (MutableState)this.state;
        MutableState customViewCallback = (MutableState)this.callbackState;
        // Nothing is torn down when no custom view is stored, so a repeated call only repeats the
        // UI state update below.
        if (customView.getValue() != null) {
            WebChromeClient.CustomViewCallback callback = (WebChromeClient.CustomViewCallback)customViewCallback.getValue();
            if (callback != null) {
                // The WebChromeClient is told the view is hidden before the view is detached from
                // its parent.
                callback.onCustomViewHidden();
            }
            View view = (View)customView.getValue();
            if (view != null) {
                ViewUtilsKt.removeFromParent(view);
            }
            // Clearing both states afterwards keeps a later dismiss from notifying the same
            // callback or detaching the same view again.
            customView.setValue(null);
            customViewCallback.setValue(null);
        }
        // Runs on every call of this variant, whether or not a custom view was shown.
        UiStateViewModel.updateUiState(webPageViewModel, new vb(false, 9));
        return Unit.INSTANCE;
    }
}
