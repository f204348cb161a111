/*
 * Deletes each directory the cache manager lists, working off the main thread, and only afterwards
 * tells the user the cache was cleared.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.other

import android.content.Context
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.manager.AppCacheManager
import com.zb.sph.zaobaochina.core.vm.SsidViewModel
import com.zb.sph.zaobaochina.utils.io.file.FileUtils
import com.zb.sph.zaobaochina.utils.view.showToastResourceSuspend
import coroutine.launchInViewModel
import kotlinx.coroutines.Dispatchers

class ClearCacheViewModel(
    private val context: Context,
    private val appCacheManager: AppCacheManager
) : SsidViewModel() {

    fun clearCache() {
        launchInViewModel(Dispatchers.IO) {
            // Directories are deleted one after another. The toast below runs only once this loop
            // has finished, so each call shows it once.
            appCacheManager.cacheDirs.forEach { cacheDir ->
                FileUtils.delete(cacheDir)
            }
            context.showToastResourceSuspend(R.string.home_mine_page_clear_cache_successful)
        }
    }

}
