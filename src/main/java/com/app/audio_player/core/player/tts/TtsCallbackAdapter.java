/*
 * Adapts two TTSPlayer callbacks to Function1, with the int type choosing between text handling
 * and playback-state handling.
 */
package com.app.audio_player.core.player.tts;

import playback.state.PlaybackState;

import kotlin.jvm.functions.Function1;

public final class TtsCallbackAdapter implements Function1 {

    public final int type;
    public final TTSPlayer player;

    public TtsCallbackAdapter(TTSPlayer ttsPlayer, int type) {
        this.type = type;
        this.player = ttsPlayer;
    }

    @Override
    public final Object invoke(Object obj) {
        // The type selects which player callback receives the argument.
        switch (this.type) {
            case 0:
                return TTSPlayer.handleText(this.player, (String) obj);
            // Any type other than 0 casts the argument to PlaybackState, so passing a String here
            // fails the cast.
            default:
                return TTSPlayer.handleState(this.player, (PlaybackState) obj);
        }
    }
}
