package com.sg.selsadex.zb.audio_player.core

object AudioPlayerProvider {

    /**
     * Builds the controller when none exists yet, then returns that shared instance.
     */
    fun getInstance(): PlaybackController {
        if (PlaybackController.instance == null) {
            synchronized(PlaybackController::class.java) {
                PlaybackController.instance = PlaybackController()
            }
        }
        return PlaybackController.instance!!
    }
}
