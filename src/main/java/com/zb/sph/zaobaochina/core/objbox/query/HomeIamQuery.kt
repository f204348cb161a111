package com.zb.sph.zaobaochina.core.objbox.query

import com.zb.sph.zaobaochina.core.objbox.table.HomeIamInfo
import io.objectbox.Box
import com.zb.sph.zaobaochina.core.objbox.ObjectBoxManager

/**
 * HomeIamInfo对应的数据库查询类
 */
class HomeIamQuery {
    companion object {
        /** Opens this query's box; the lazy mBox below keeps the result. */
        fun boxOf(query: HomeIamQuery): Box<HomeIamInfo> = query.objectBox.boxFor(HomeIamInfo::class)
    }

    /**
     * 构造
     */
    private val objectBox: ObjectBoxManager

    constructor(objectBox: ObjectBoxManager) {
        this.objectBox = objectBox
    }

    /**
     * 获取缓存的box对象
     */
    private val mBox by lazy {
        // Resolved on the first getBox call and reused afterward.
        boxOf(this)
    }

    /**
     * 获取缓存的box对象
     */
    fun getBox(): Box<HomeIamInfo> {
        return mBox
    }
}
