/*
 * Lazily builds one array of the application's internal cache directory followed by all its
 * external cache directories.
 */
package com.sg.selsadex.app.manager

import com.sg.selsadex.app.SphApplication

internal object AppCacheManager {

    private val cacheDirs by lazy {
        val cacheDir = SphApplication.instance.cacheDir
        val externalCacheDirs = SphApplication.instance.externalCacheDirs
        arrayOf(
            cacheDir,
            *externalCacheDirs,
        )
    }

}
