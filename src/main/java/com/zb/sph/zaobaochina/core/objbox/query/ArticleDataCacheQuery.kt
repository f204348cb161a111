/*
 * Looks up cached article rows in ObjectBox by article id. The box is opened lazily on the first
 * getBox call, through boxOf and the injected ObjectBoxManager, and is then reused.
 */
package com.zb.sph.zaobaochina.core.objbox.query

import com.zb.sph.zaobaochina.core.objbox.table.ArticleDataCacheInfo
import com.zb.sph.zaobaochina.core.objbox.table.ArticleDataCacheInfo_
import io.objectbox.Box
import com.zb.sph.zaobaochina.core.objbox.ObjectBoxManager

/**
 * ArticleDataCacheInfo对应的数据库查询类
 */
class ArticleDataCacheQuery {
    companion object {
        /** Opens this query's box; the lazy mBox below keeps the result. */
        fun boxOf(query: ArticleDataCacheQuery): Box<ArticleDataCacheInfo> = query.objectBox.boxFor(ArticleDataCacheInfo::class)
    }

    private val objectBox: ObjectBoxManager

    constructor(objectBox: ObjectBoxManager) {
        this.objectBox = objectBox
    }

    /**
     * 根据articleId查询
     */
    fun findByArticleId(articleId: String): ArticleDataCacheInfo? {
        // findFirst returns null when no row has this articleId. If several rows match, only the
        // first one is returned.
        return getBox().query(ArticleDataCacheInfo_.articleId.equal(articleId))
            .build()
            .findFirst()
    }

    /**
     * 获取缓存的box对象
     */
    private val mBox by lazy {
        boxOf(this)
    }

    /**
     * 获取缓存的box对象
     */
    fun getBox(): Box<ArticleDataCacheInfo> {
        return mBox
    }
}
