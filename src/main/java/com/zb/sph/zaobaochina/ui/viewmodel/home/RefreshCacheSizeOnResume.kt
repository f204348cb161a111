/*
 * On resume, recomputes the cache size through the view model's getCacheSize.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home

internal suspend fun HomeMineViewModel.refreshCacheSizeOnResume() {
    getCacheSize()
}
