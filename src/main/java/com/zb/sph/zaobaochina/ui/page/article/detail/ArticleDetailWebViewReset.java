/*
 * Replaces the WebView held in a MutableState. invoke releases the current view through
 * WebViewLifecycleUtils and asks the view model for a WebView built with three forwarders over the
 * stored State objects. It then writes the result back. Because the state object is shared with
 * whoever created this action, readers of it see the new view after setValue.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

import android.webkit.WebView;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.sg.selsadex.zb.audio_player.ui.dialog.CallbackForwarder;
import com.zb.sph.zaobaochina.core.ui.widget.tracking.StateInitializer;
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel;
import com.zb.sph.zaobaochina.utils.view.WebViewLifecycleUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Releases the current WebView and stores a freshly obtained one in the state.
public final class ArticleDetailWebViewReset implements Function0 {
    public final ArticleFragmentPageViewModel $viewModel;
    /**
     * Shared with the caller; it both supplies the view to release and receives the replacement.
     */
    public final MutableState $webViewRef$delegate;
    public final State $callback1;
    public final State $callback;
    public final State $callback0;

    public ArticleDetailWebViewReset(ArticleFragmentPageViewModel articleFragmentPageViewModel, MutableState mutableState, State state, State state2, State state3) {
        this.$viewModel = articleFragmentPageViewModel;
        this.$webViewRef$delegate = mutableState;
        this.$callback1 = state;
        this.$callback = state2;
        this.$callback0 = state3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MutableState mutableState = this.$webViewRef$delegate;
        // Release runs on the value read before setValue, so the outgoing view is the one
        // released; swapping these steps would release the new view instead.
        WebViewLifecycleUtils.INSTANCE.release((WebView) mutableState.getValue());
        // Each State is wrapped in a CallbackForwarder with its own kind, 3, 4 and 5, and passed
        // as a Function1; a StateInitializer of kind 9 fills the Function0 slot.
        Object orCreateWebView = this.$viewModel.getOrCreateWebView((kotlin.jvm.functions.Function1) new CallbackForwarder(3, this.$callback1), (Function0) new StateInitializer(9), (kotlin.jvm.functions.Function1) new CallbackForwarder(4, this.$callback), (kotlin.jvm.functions.Function1) new CallbackForwarder(5, this.$callback0));
        mutableState.setValue(orCreateWebView);
        return Unit.INSTANCE;
    }
}
