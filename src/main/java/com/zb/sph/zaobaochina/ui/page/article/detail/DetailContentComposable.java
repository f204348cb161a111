/*
 * Captures the arguments of one ArticleDetailsPageKt.actionIconButton call and repeats that call
 * when given a Composer. The incoming int is discarded. changedFlags gets its lowest bit set and
 * passes through RecomposeScopeImplKt.updateChangedFlags, while defaultFlags goes through
 * unchanged.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DetailContentComposable implements Function2 {
    public final int changedFlags;
    public final int contentFlags;
    public final PaddingValues contentPadding;
    public final int defaultFlags;
    public final boolean enabled;
    public final Function0 onClick;
    public final PaddingValues innerPadding;
    public final float elevation;

    public DetailContentComposable(final boolean enabled, final Function0 onClick, final int contentFlags, final PaddingValues contentPadding, final PaddingValues innerPadding, final float elevation, final int changedFlags, final int defaultFlags) {
        this.enabled = enabled;
        this.onClick = onClick;
        this.contentFlags = contentFlags;
        this.contentPadding = contentPadding;
        this.innerPadding = innerPadding;
        this.elevation = elevation;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        ((Number)o2).intValue();
        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1);
        // Arguments are forwarded by position in constructor order, so a change to
        // actionIconButton's parameters means changing this call and the constructor together; a
        // changedFlags of 0x4, for example, reaches updateChangedFlags as 0x5.
        ArticleDetailsPageKt.actionIconButton(this.enabled, this.onClick, this.contentFlags, this.contentPadding, this.innerPadding, this.elevation, composer, updateChangedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
