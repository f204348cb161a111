/*
 * Captures the arguments of one controlButtonGroup call and replays that call with a given
 * Composer, returning Unit. There are eleven parameters, one more than a single flag word holds,
 * so a second word is kept for the last parameter.
 */
package com.sg.selsadex.zb.audio_player.ui.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PlayerControlsInvoker implements Function2 {
    public final Modifier modifier;
    public final boolean isActive;
    public final String title;
    public final String subtitle;
    public final boolean isLoading;
    public final boolean isMuted;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Function0 onSkip;
    public final Function0 onClose;
    public final Function0 onDismiss;
    /**
     * Holds three bits per parameter for modifier through onClose, above the lowest bit.
     */
    public final int changedFlags;
    /**
     * Holds the bits for onDismiss, the eleventh parameter, which does not fit in the first word.
     */
    public final int changedFlags2;

    public PlayerControlsInvoker(Modifier modifier, boolean isActive, String title, String subtitle, boolean isLoading, boolean isMuted, Function0 onClick, Function0 onLongClick, Function0 onSkip, Function0 onClose, Function0 onDismiss, int changedFlags, int changedFlags2) {
        this.modifier = modifier;
        this.isActive = isActive;
        this.title = title;
        this.subtitle = subtitle;
        this.isLoading = isLoading;
        this.isMuted = isMuted;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onSkip = onSkip;
        this.onClose = onClose;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The forced lowest bit makes the replay run even when no parameter changed.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // This word is only rewritten and carries no force bit.
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        MiniPlayerViewKt.controlButtonGroup(this.modifier, this.isActive, this.title, this.subtitle, this.isLoading, this.isMuted, this.onClick, this.onLongClick, this.onSkip, this.onClose, this.onDismiss, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
