/*
 * Replays a PlayControlButtonGroup call with the modifier, flags and callbacks captured at
 * construction, in the Function2 shape of a composable that takes a Composer and change flags.
 * invoke ignores its change argument and passes the stored changedFlags, with bit 0x1 set, through
 * updateChangedFlags, so the group is recomposed rather than skipped.
 */
package com.sg.selsadex.zb.audio_player.ui.page;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ControlsRenderer implements Function2 {

    public final Modifier modifier;
    public final boolean playing;
    public final boolean showControls;
    public final boolean showTimer;
    public final boolean locked;
    public final Function0<Unit> onPrevious;
    public final Function0<Unit> onPlayPause;
    public final Function0<Unit> onNext;
    public final int changedFlags;
    /**
     * Parameter names map to shorter fields: enableControlButton becomes showControls,
     * showTimingButtons becomes showTimer and isLocked becomes locked. invoke passes them in this
     * same order.
     */
    public ControlsRenderer(Modifier modifier,
                            boolean isPlaying,
                            boolean enableControlButton,
                            boolean showTimingButtons,
                            boolean isLocked,
                            Function0<Unit> onPrevious,
                            Function0<Unit> onPlayPause,
                            Function0<Unit> onNext,
                            int changedFlags) {
        this.modifier = modifier;
        this.playing = isPlaying;
        this.showControls = enableControlButton;
        this.showTimer = showTimingButtons;
        this.locked = isLocked;
        this.onPrevious = onPrevious;
        this.onPlayPause = onPlayPause;
        this.onNext = onNext;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg,
                               Object changedArg) {
        Composer composer = (Composer) composerArg;
        AudioPlayerFullPageKt.PlayControlButtonGroup(this.modifier, this.playing, this.showControls, this.showTimer, this.locked, this.onPrevious, this.onPlayPause, this.onNext, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
