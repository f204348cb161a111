/*
 * Restart lambda that calls ImagePreviewPage or TitleBar again with the arguments captured at
 * construction, chosen by the constructor used. The two uses share fields, so each field name fits
 * only one of them.
 */
package com.zb.sph.zaobaochina.ui.page.common;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation3.runtime.NavBackStack;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RecomposeWrapper implements Function2 {
    public final int kind;
    public final Object backStackOrTitle;
    public final boolean fullscreen;
    /**
     * Holds the initial page for kind 0 and the change flags for kind 1.
     */
    public final int initialPageOrChanged;
    public final Object imagesOrOnBack;
    public final boolean showToolbar;
    /**
     * Holds the change flags for kind 0 and the default-parameter mask for kind 1.
     */
    public final int changedOrDefault;

    public RecomposeWrapper(boolean fullscreen, String title, boolean showToolbar, Function0 onBack, int changed, int defaultMask) {
        this.kind = 1;
        this.fullscreen = fullscreen;
        this.backStackOrTitle = title;
        this.showToolbar = showToolbar;
        this.imagesOrOnBack = onBack;
        this.initialPageOrChanged = changed;
        this.changedOrDefault = defaultMask;
    }

    public RecomposeWrapper(NavBackStack backStack, boolean fullscreen, int initialPage, List images, boolean showToolbar, int changed) {
        this.kind = 0;
        this.backStackOrTitle = backStack;
        this.fullscreen = fullscreen;
        this.initialPageOrChanged = initialPage;
        this.imagesOrOnBack = images;
        this.showToolbar = showToolbar;
        this.changedOrDefault = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                NavBackStack backStack = (NavBackStack) this.backStackOrTitle;
                List list = (List) this.imagesOrOnBack;
                Composer composer = (Composer) obj;
                // Bit 0 forces ImagePreviewPage to recompose rather than skip.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedOrDefault | 1);
                ImagePreviewPageKt.ImagePreviewPage(backStack, this.fullscreen, this.initialPageOrChanged, list, this.showToolbar, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                String title = (String) this.backStackOrTitle;
                Function0 onBack = (Function0) this.imagesOrOnBack;
                Composer composer = (Composer) obj;
                // Only the change flags are forced and converted. The default mask is passed as
                // stored, so TitleBar keeps using defaults for the same parameters as the original
                // call.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.initialPageOrChanged | 1);
                // For kind 1, fullscreen and showToolbar are just TitleBar's first and third
                // booleans in their stored order.
                ImagePreviewPageKt.TitleBar(this.fullscreen, title, this.showToolbar, onBack, composer, updateChangedFlags, this.changedOrDefault);
                return Unit.INSTANCE;
            }
        }
    }
}
