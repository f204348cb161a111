package com.zb.sph.zaobaochina.ui.viewmodel.home

/**
 * 自定义数据类来保存结果
 */
data class ParentTarget(
    val parentKey: String,
    val childrenSize: Int,
)

/**
 * The tab at [index] of [columns] as a parent target: its key (code, else feed, else the index)
 * and how many child tabs it has.
 */
fun parentTargetOf(index: Int, columns: List<com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo>): ParentTarget {
    val column = columns[index]
    return ParentTarget(column.code ?: column.feed ?: index.toString(), column.children?.size ?: 0)
}

/**
 * Remembers [childIndex] as the child tab chosen under [parentKey]; a parent without children or
 * without a chosen child is dropped from the map.
 */
fun rememberChildTabIndex(
    indexByParentKey: Map<String, Int>,
    parentKey: String,
    childrenSize: Int,
    childIndex: Int?,
): Map<String, Int> =
    if (childrenSize <= 0 || childIndex == null) indexByParentKey - parentKey
    else indexByParentKey + (parentKey to childIndex)
