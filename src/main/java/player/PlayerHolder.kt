package player

/**
 * Holds the app-wide state of the floating TTS mini player that outlives activities, and brings it
 * up to date when the device configuration changes (rotation, window size): the mini player's
 * resting position is derived from the screen height, so it is computed again.
 */
class PlayerHolder private constructor() {

    companion object {
        private val instance = PlayerHolder()

        @JvmStatic
        fun getInstance(): PlayerHolder = instance
    }

    /** Called by the Application and the activities from onConfigurationChanged. */
    fun onConfigChanged() {
        MiniPlayerState.updateMiniPlayerViewLocationY()
    }
}
