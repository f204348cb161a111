/*
 * Bundles several Mp3Player callbacks into one Function0, and the int type fixed at construction
 * picks what invoke does. Types 0 to 3 supply parts of the player: a handler, the player thread,
 * the ExoPlayer and its listener. Type 4 stops playback and empties the media list, and any other
 * type returns the progress runnable.
 */
package com.app.audio_player.core.player.audio;

import android.os.Handler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class Mp3PlayerAction implements Function0 {

    public final int type;
    public final Mp3Player player;

    public Mp3PlayerAction(Mp3Player mp3Player, int type) {
        this.type = type;
        this.player = mp3Player;
    }

    @Override
    public final Object invoke() {
        // The type selects which deferred value or action this instance supplies.
        switch (this.type) {
            case 0:
                // Binds the handler to the player thread's looper, so any message posted through
                // it runs on that thread.
                return new Handler(this.player.getPlayerThread().getLooper());
            case 1:
                return Mp3Player.createPlayerThread(this.player);
            case 2:
                return Mp3Player.createExoPlayer(this.player);
            case 3:
                return Mp3Player.createPlayerListener(this.player);
            case 4: {
                Mp3Player mp3Player = this.player;
                // Stops the player before clearing its media items, and returns Unit because only
                // the side effect matters.
                mp3Player.getExoPlayer().stop();
                mp3Player.getExoPlayer().clearMediaItems();
                return Unit.INSTANCE;
            }
            // Reached for 5 and for any value outside 0 to 4, including negatives.
            default:
                return Mp3Player.createProgressRunnable(this.player);
        }
    }
}
