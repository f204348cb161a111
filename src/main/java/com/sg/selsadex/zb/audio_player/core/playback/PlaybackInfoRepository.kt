/*
 * Keeps a bounded in-memory cache of audio item info keyed by audioId, and fetches items through
 * an injected loader once the network check passes. The cache methods share one lock, while fetch
 * runs outside it and never writes to the cache.
 */
package com.sg.selsadex.zb.audio_player.core.playback

import com.app.audio_player.core.player.tts.TTSException
import com.sg.selsadex.zb.audio_player.data.AudioItemInfo
import java.util.concurrent.CancellationException
import validation.AudioItemValidation

internal class PlaybackInfoRepository(
    private val networkAvailable: () -> Boolean,
    private val remoteLoader: (suspend (String) -> AudioItemInfo?)?
) {

    /**
     * Insertion-ordered map, so adding a 101st id evicts the earliest-inserted entry, and reading
     * an entry does not move it.
     */
    private val cache = object : LinkedHashMap<String, AudioItemInfo>() {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, AudioItemInfo>?): Boolean {
            return size > maxCacheSize
        }
    }
    private val maxCacheSize = DEFAULT_CACHE_SIZE

    @Synchronized
    fun getCachedItem(audioId: String): AudioItemInfo? {
        val cached = cache[audioId] ?: return null
        // An entry that no longer passes validation is reported as a miss but stays in the map.
        return if (AudioItemValidation.isValid(cached)) cached.copy() else null
    }

    @Synchronized
    fun cacheItem(item: AudioItemInfo) {
        val id = item.audioId ?: return
        cache[id] = item.copy()
    }

    @Synchronized
    fun clearCache() {
        cache.clear()
    }

    suspend fun fetch(audioId: String): AudioItemInfo? {
        if (!networkAvailable()) {
            throw TTSException.NetworkError()
        }

        var lastError: Exception? = null
        // Two attempts; a missing loader or an empty response counts as a failed attempt
        repeat(2) {
            try {
                val info = remoteLoader?.invoke(audioId) ?: throw Exception(EMPTY_RESPONSE_MESSAGE)
                // A non-null result that fails validation is not recorded as an error, so the loop
                // just tries again.
                if (AudioItemValidation.isValid(info)) {
                    return info
                }
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (exception: Exception) {
                lastError = exception
            }
        }

        // Example: attempt one throws and attempt two returns invalid info, so the first exception
        // escapes. Only two non-throwing, invalid results return null.
        lastError?.let { throw it }
        return null
    }

    companion object {
        private const val EMPTY_RESPONSE_MESSAGE = ""
        private const val DEFAULT_CACHE_SIZE = 100
    }
}
