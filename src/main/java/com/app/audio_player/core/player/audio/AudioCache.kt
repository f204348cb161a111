/*
 * Lazily builds one process-wide SimpleCache in the app cache folder "media_cache", capped at 500L
 * * 1024 * 1024 = 524,288,000 bytes with least-recently-used eviction.
 */
package com.app.audio_player.core.player.audio

import android.content.Context
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File

object AudioCache {

    private var cache: SimpleCache? = null

    fun getCache(context: Context): SimpleCache {
        // The second null check inside synchronized stops two racing first callers from both
        // opening a SimpleCache on the same folder.
        return cache ?: synchronized(this) {
            cache ?: SimpleCache(
                File(context.cacheDir, "media_cache"),
                LeastRecentlyUsedCacheEvictor(500L * 1024 * 1024),
                StandaloneDatabaseProvider(context)
            ).also {
                cache = it
            }
        }
    }
}
