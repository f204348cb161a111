/*
 * On lifecycle pause, or when the effect leaves composition, calls the web bridge's method that
 * pauses all its videos, changing no other state.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

public final class VideoPauseEffect implements androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult {
    final androidx.lifecycle.compose.LifecycleResumePauseEffectScope scope;
    final com.zb.sph.zaobaochina.app.handler.WebJsBridge jsObject;

    public VideoPauseEffect(androidx.lifecycle.compose.LifecycleResumePauseEffectScope lifecycleResumePauseEffectScope, com.zb.sph.zaobaochina.app.handler.WebJsBridge webJsBridge) {
        this.scope = lifecycleResumePauseEffectScope;
        this.jsObject = webJsBridge;
    }

    /**
     * The scope is not consulted; the bridge call is the whole effect.
     */
    @Override
    public final void runPauseOrOnDisposeEffect() {
        this.jsObject.pauseAllBrightCoveVideos();
    }
}
