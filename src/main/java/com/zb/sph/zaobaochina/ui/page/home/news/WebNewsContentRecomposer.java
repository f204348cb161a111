/*
 * Acts as a Compose restart block for WebContentView: invoke reruns it with the captured arguments
 * and the Composer supplied on recomposition. The mode field selects a branch, but both branches
 * make the same call with the same arguments, so every mode renders WebContentView in the same
 * way.
 */
package com.zb.sph.zaobaochina.ui.page.home.news;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.navigation3.runtime.NavBackStack;

import com.zb.sph.zaobaochina.data.extra.PageTemplateExtraParams;
import com.zb.sph.zaobaochina.data.web.WebContentType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class WebNewsContentRecomposer implements Function2 {
    /**
     * Taken from the last constructor argument; it only picks a branch in invoke and is not passed
     * on.
     */
    public final int mode;
    public final Modifier modifier;
    public final NavBackStack backStack;
    public final PageTemplateExtraParams params;
    public final WebContentType.Url url;
    public final int tabIndex;
    public final boolean enabled;
    public final Function1 onItemClick;
    public final Function1 onItemLongClick;
    /**
     * Holds the changed-bit mask from the original call, reused on every replay.
     */
    public final int changedFlags;

    public WebNewsContentRecomposer(Modifier modifier, NavBackStack navBackStack, PageTemplateExtraParams pageTemplateExtraParams, WebContentType.Url url, int tabIndex, boolean enabled, Function1 onItemClick, Function1 onItemLongClick, int changedFlags, int mode) {
        this.mode = mode;
        this.modifier = modifier;
        this.backStack = navBackStack;
        this.params = pageTemplateExtraParams;
        this.url = url;
        this.tabIndex = tabIndex;
        this.enabled = enabled;
        this.onItemClick = onItemClick;
        this.onItemLongClick = onItemLongClick;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // The runtime's changed value is read and ignored. Bit 0 of the captured flags is
                // set before updateChangedFlags so the replayed call runs rather than skips.
                WebContentViewKt.WebContentView(this.modifier, this.backStack, this.params, this.url, this.tabIndex, this.enabled, this.onItemClick, this.onItemLongClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            // Any mode other than 0 lands here.
            default:
                Composer composer2 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                WebContentViewKt.WebContentView(this.modifier, this.backStack, this.params, this.url, this.tabIndex, this.enabled, this.onItemClick, this.onItemLongClick, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
