/*
 * Asks the news API for its discovered search keywords, with no parameters.
 */
package com.zb.sph.zaobaochina.api.repo


internal suspend fun NewsApiRepo.getHotKeywords() =
    getApiManager().getNewsApi().discoverSearchKeywords()
