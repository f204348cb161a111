/*
 * Plugs Mp3Player into the PlayerFactory interface, so a caller can build the player and read its
 * PlaybackType through that interface.
 */
package com.app.audio_player.core.player.audio;

import android.content.Context;

import app.audio.AudioPlayer;
import app.audio.PlayerFactory;

import com.sg.selsadex.zb.audio_player.core.playback.PlaybackType;

public final class Mp3PlayerFactory implements PlayerFactory {
    @Override
    public final AudioPlayer create(Context context) {
        // Every call builds a new Mp3Player for the given context. Instances are never reused.
        return new Mp3Player(context);
    }

    @Override
    public final PlaybackType getType() {
        return Mp3Player.getType();
    }
}
