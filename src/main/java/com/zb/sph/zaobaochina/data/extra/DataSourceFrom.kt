/*
 * Names the origin of loaded article detail data: none, cache or network.
 */
package com.zb.sph.zaobaochina.data.extra

/**
 * 数据来源(主要指页面加载的文章详情数据的来源)
 */
enum class DataSourceFrom {
    None,
    Cache, //来自缓存的数据
    Internet,
}
