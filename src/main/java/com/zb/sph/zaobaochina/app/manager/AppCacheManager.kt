/*
 * Reports how much space the app's cache takes by adding FileUtils.getLength for the internal
 * cache directory and each external one.
 */
package com.zb.sph.zaobaochina.app.manager

import android.content.Context
import com.zb.sph.zaobaochina.utils.io.file.FileUtils

class AppCacheManager(private val context: Context) {

    val cacheDirs by lazy {
        arrayOf(
            context.cacheDir,
            *context.externalCacheDirs
        )
    }

    suspend fun computeCacheSize(): Long {
        var size = 0L
        cacheDirs.forEach { file ->
            size += FileUtils.getLength(file)
        }
        return size
    }
}
