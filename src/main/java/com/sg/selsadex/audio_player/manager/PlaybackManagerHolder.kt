/*
 * Creates the AudioPlaybackManager singleton with the application context on first request and
 * returns the stored one afterwards.
 */
package com.sg.selsadex.audio_player.manager

import com.sg.selsadex.zb.audio_player.core.provider.ContextProvider

/**
 * 播放器管理器实例提供者
 */
object PlaybackManagerHolder {
    /**
     * 获取单例实例
     * @return 播放器管理器实例
     */
    @JvmStatic
    fun getInstance(): AudioPlaybackManager {
        // 双重检查锁定
        if (AudioPlaybackManager.instance == null) {
            // Locking on the manager class and checking again means concurrent first callers build
            // only one manager.
            synchronized(AudioPlaybackManager::class.java) {
                if (AudioPlaybackManager.instance == null) {
                    // Throws if no application context is available yet.
                    val context = ContextProvider.getAppContext()!!
                    AudioPlaybackManager.setInstance(AudioPlaybackManager(context))
                }
            }
        }
        return AudioPlaybackManager.instance!!
    }
}
