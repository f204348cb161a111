/*
 * Holds the five arguments of one circleProgressView call and, when invoked with a Composer,
 * replays that call and returns Unit. Five parameters at three bits each fit in one flag word, so
 * only changedFlags is kept.
 */
package com.sg.selsadex.zb.audio_player.ui.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlayerPanelInvoker implements Function2 {
    public final Modifier modifier;
    public final float height;
    public final float width;
    public final boolean isExpanded;
    public final boolean isEnabled;
    public final int changedFlags;

    public PlayerPanelInvoker(Modifier modifier, float height, float width, boolean isExpanded, boolean isEnabled, int changedFlags) {
        this.modifier = modifier;
        this.height = height;
        this.width = width;
        this.isExpanded = isExpanded;
        this.isEnabled = isEnabled;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The lowest bit forces recomposition, and updateChangedFlags adjusts the parameter bits
        // for the restarted call.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        MiniPlayerViewKt.circleProgressView(this.modifier, this.height, this.width, this.isExpanded, this.isEnabled, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
