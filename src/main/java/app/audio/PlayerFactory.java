package app.audio;

import android.content.Context;

import com.sg.selsadex.zb.audio_player.core.playback.PlaybackType;

/**
 * Creates the player that serves one playback type (PlaybackManager keeps one factory per type).
 */
public interface PlayerFactory {
    AudioPlayer create(Context context);

    PlaybackType getType();
}
