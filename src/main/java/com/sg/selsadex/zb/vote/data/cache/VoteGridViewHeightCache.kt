/*
 * Keeps, per nullable string key, an Int-to-Int map and a container height in process-wide maps
 * until clearCache empties both.
 */
package com.sg.selsadex.zb.vote.data.cache

object VoteGridViewHeightCache {
    private val cache = mutableMapOf<String?, MutableMap<Int, Int>>()
    private val containerHeightCache = mutableMapOf<String?, Int>()

    fun getCache(key: String?): Map<Int, Int>? = cache[key]

    fun saveCache(key: String?, data: Map<Int, Int>) {
        cache[key] = data.toMutableMap()
    }

    fun getContainerHeight(key: String?): Int? = containerHeightCache[key]

    fun saveContainerHeight(key: String?, height: Int) {
        // Zero or negative heights are dropped, so an earlier stored height stays.
        if (height > 0) {
            containerHeightCache[key] = height
        }
    }

    fun clearCache() {
        cache.clear()
        containerHeightCache.clear()
    }
}
