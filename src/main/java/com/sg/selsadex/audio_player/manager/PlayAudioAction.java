/*
 * Applies a playlist change once three long values are available. The stored playlist, index,
 * item, start position and auto-play flag are combined with those values and with the player's
 * playing state, which is read at call time, and all of them are passed to the player's
 * updatePlaylist.
 */
package com.sg.selsadex.audio_player.manager;

import com.sg.selsadex.zb.audio_player.data.AudioItemInfo;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class PlayAudioAction implements Function3 {
    public final AudioPlaybackManager manager;
    public final ArrayList playlist;
    public final int index;
    public final AudioItemInfo itemInfo;
    public final int startPosition;
    public final boolean autoPlay;

    public PlayAudioAction(AudioPlaybackManager audioPlaybackManager, ArrayList playlist, int index, AudioItemInfo itemInfo, int startPosition, boolean autoPlay) {
        this.manager = audioPlaybackManager;
        this.playlist = playlist;
        this.index = index;
        this.itemInfo = itemInfo;
        this.startPosition = startPosition;
        this.autoPlay = autoPlay;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object first, Object second, Object third) {
        // The arguments must be non-null Long values: a null fails on unboxing, and any other type
        // fails the cast.
        long longValue = (Long) first;
        long longValue2 = (Long) second;
        long longValue3 = (Long) third;
        this.manager.getPlayer().updatePlaylist(this.playlist, this.index, this.itemInfo, longValue, longValue2, longValue3, this.manager.isPlayerPlaying(), this.startPosition, this.autoPlay);
        return Unit.INSTANCE;
    }
}
