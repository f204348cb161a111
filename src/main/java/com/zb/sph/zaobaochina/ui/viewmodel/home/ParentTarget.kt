package com.zb.sph.zaobaochina.ui.viewmodel.home

/**
 * 自定义数据类来保存结果
 */
data class ParentTarget(
    val parentKey: String,
    val childrenSize: Int,
)
