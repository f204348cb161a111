/*
 * Lazily creates and returns the shared TtsNotificationManager, built from the application
 * context.
 */
package com.sg.selsadex.audio_player.manager

import com.sg.selsadex.zb.audio_player.core.provider.ContextProvider

object AudioPlaybackTimerProvider {

    fun getInstance(): TtsNotificationManager {
        // Checking before and again inside the lock skips locking once an instance is stored and
        // stops two threads from both constructing one.
        if (TtsNotificationManager.getInstance() == null) {
            synchronized(TtsNotificationManager::class.java) {
                if (TtsNotificationManager.getInstance() == null) {
                    TtsNotificationManager.setInstance(TtsNotificationManager(ContextProvider.getAppContext()!!))
                }
            }
        }
        return TtsNotificationManager.getInstance()!!
    }

}
