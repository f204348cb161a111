package com.zb.sph.zaobaochina.api.repo

import response.RespData

/**
 * Fetches discover search keywords with no parameters. It returns the raw response without
 * caching.
 */
internal suspend fun NewsApiRepo.getHotKeywords(): RespData {
    return getApiManager().getNewsApi().discoverSearchKeywords()
}
