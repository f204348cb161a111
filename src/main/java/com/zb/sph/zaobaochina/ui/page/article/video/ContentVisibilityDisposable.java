/*
 * Disposal hook for a composable effect: when the effect is disposed, it sets the shared
 * content-view visibility state to false, so readers of that state see the content as hidden.
 */
package com.zb.sph.zaobaochina.ui.page.article.video;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;

public final class ContentVisibilityDisposable implements DisposableEffectResult {
    final MutableState $isContentViewVisible$delegate$inlined;

    public ContentVisibilityDisposable(MutableState mutableState) {
        this.$isContentViewVisible$delegate$inlined = mutableState;
    }

    @Override
    public final void dispose() {
        this.$isContentViewVisible$delegate$inlined.setValue(false);
    }
}
