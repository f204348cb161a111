/*
 * Creates one PlaybackController on the first getInstance call, stores it, and returns that stored
 * controller on later calls.
 */
package com.sg.selsadex.zb.audio_player.core

object AudioPlayerProvider {

    fun getInstance(): PlaybackController {
        if (PlaybackController.getInstance() == null) {
            synchronized(PlaybackController::class.java) {
                PlaybackController.setInstance(PlaybackController())
            }
        }
        return PlaybackController.getInstance()!!
    }
}
