/*
 * Wraps a call to WebPageKt.WebPage as a two-argument function, so the page can be composed again
 * with the back stack, content type and enabled flag captured at creation. Each invoke takes the
 * Composer from its first argument and passes recomputed changed flags.
 */
package com.zb.sph.zaobaochina.ui.page.common;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation3.runtime.NavBackStack;

import com.zb.sph.zaobaochina.data.web.WebContentType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentTypeLambda
implements Function2 {
    public final boolean enabled;
    public final NavBackStack backStack;
    public final int changedFlags;
    public final WebContentType contentType;
    public final int variant;

    public ContentTypeLambda(NavBackStack navBackStack, WebContentType webContentType, boolean bl, int n2, int n3) {
        this.variant = n3;
        this.backStack = navBackStack;
        this.contentType = webContentType;
        this.enabled = bl;
        this.changedFlags = n2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n2;
        int n3;
        // The variant only picks a branch; both branches make the same call with the same
        // arguments.
        if (this.variant != 0) {
            Composer composer = (Composer)object;
            // Sets the lowest bit of the captured flags before updateChangedFlags adjusts them,
            // and the result becomes the flags argument of WebPage.
            n3 = RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1));
            WebPageKt.WebPage(this.backStack, this.contentType, this.enabled, composer, n3);
            return Unit.INSTANCE;
        }
        Composer composer = (Composer)object;
        n2 = RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1));
        WebPageKt.WebPage(this.backStack, this.contentType, this.enabled, composer, n2);
        return Unit.INSTANCE;
    }
}
