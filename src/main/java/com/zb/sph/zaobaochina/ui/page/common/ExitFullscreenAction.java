/*
 * Handles an exit request from a web page in two steps. While a custom view and its callback are
 * both stored, the request only tells the WebChromeClient that the view is hidden. Otherwise it
 * pops the back stack through AppNavigatorKt.popAndEnsureHome, sets fullscreenExited to true and
 * asks the activity for portrait orientation. Both values of variant run this same sequence. So
 * the first request leaves a web full-screen view, and a later one leaves the page.
 */
package com.zb.sph.zaobaochina.ui.page.common;

import android.app.Activity;
import android.webkit.WebChromeClient;

import androidx.compose.runtime.MutableState;
import androidx.navigation3.runtime.NavBackStack;

import com.zb.sph.zaobaochina.ui.router.AppNavigatorKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ExitFullscreenAction
implements Function0 {
    public final Activity activity;
    public final NavBackStack backStack;
    public final MutableState customView;
    public final MutableState customViewCallback;
    public final int variant;
    /**
     * This class only ever sets it to true.
     */
    public final MutableState fullscreenExited;

    public ExitFullscreenAction(NavBackStack navBackStack, Activity activity, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, int n2) {
        this.variant = n2;
        this.backStack = navBackStack;
        this.activity = activity;
        this.customView = mutableState;
        this.customViewCallback = mutableState2;
        this.fullscreenExited = mutableState3;
    }

    @Override
    public final Object invoke() {
        if (this.variant != 0) {
            // Both states must be non-null. With a view but no callback, the code falls through to
            // leaving the page instead.
            if (this.customView.getValue() != null && this.customViewCallback.getValue() != null) {
                WebChromeClient.CustomViewCallback customViewCallback = (WebChromeClient.CustomViewCallback)this.customViewCallback.getValue();
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                }
                // The stored view and callback are left as they are; this branch does nothing
                // else.
                return Unit.INSTANCE;
            }
            NavBackStack navBackStack = this.backStack;
            if (navBackStack != null) {
                AppNavigatorKt.popAndEnsureHome(navBackStack);
            }
            this.fullscreenExited.setValue(Boolean.TRUE);
            Activity activity = this.activity;
            if (activity != null) {
                // 1 is the platform's portrait orientation value. A null activity skips this
                // request, just as a null back stack skips the pop.
                activity.setRequestedOrientation(1);
            }
            return Unit.INSTANCE;
        }
        if (this.customView.getValue() != null && this.customViewCallback.getValue() != null) {
            WebChromeClient.CustomViewCallback customViewCallback = (WebChromeClient.CustomViewCallback)this.customViewCallback.getValue();
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }
            return Unit.INSTANCE;
        }
        NavBackStack navBackStack = this.backStack;
        if (navBackStack != null) {
            AppNavigatorKt.popAndEnsureHome(navBackStack);
        }
        this.fullscreenExited.setValue(Boolean.TRUE);
        Activity activity = this.activity;
        if (activity != null) {
            activity.setRequestedOrientation(1);
        }
        return Unit.INSTANCE;
    }
}
