/*
 * Captures every argument of PlaylistItemView so the row can be composed again with identical
 * values. When invoked with a composer, it calls PlaylistItemView and ignores its second argument.
 */
package com.sg.selsadex.zb.audio_player.ui.dialog;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.sg.selsadex.zb.audio_player.data.AudioItemInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AudioItemRowComposable implements Function2 {
    public final int index;
    public final int playingIndex;
    public final AudioItemInfo itemInfo;
    public final float scale;
    public final Function0 onClick;
    public final Function1 onSelect;
    /**
     * Flags from the original call, reused unchanged on every invocation.
     */
    public final int changedFlags;

    public AudioItemRowComposable(int index, int playingIndex, AudioItemInfo itemInfo, float scale, Function0 onClick, Function1 onSelect, int changedFlags) {
        this.index = index;
        this.playingIndex = playingIndex;
        this.itemInfo = itemInfo;
        this.scale = scale;
        this.onClick = onClick;
        this.onSelect = onSelect;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The lowest bit of the stored flags is set before updateChangedFlags runs, so each call
        // passes the same adjusted flags whatever the caller supplies as its second argument.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        PlayListSettingsDialogKt.PlaylistItemView(this.index, this.playingIndex, this.itemInfo, this.scale, this.onClick, this.onSelect, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
