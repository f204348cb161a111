package common

import com.zb.sph.zaobaochina.core.objbox.table.ArticleDataCacheInfo

/** How long a stored article detail is used before it is fetched again. */
const val ARTICLE_CACHE_VALID_MS: Long = 30 * 60 * 1000L

/**
 * A cached article detail is invalid when it holds no article or was last written more than
 * [ARTICLE_CACHE_VALID_MS] ago (or in the future, after a clock change).
 */
fun isCacheInvalid(info: ArticleDataCacheInfo): Boolean {
    val age = System.currentTimeMillis() - info.updateTimeMs
    return info.articleData == null || age < 0 || age > ARTICLE_CACHE_VALID_MS
}
