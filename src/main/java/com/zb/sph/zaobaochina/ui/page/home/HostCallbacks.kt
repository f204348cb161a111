package com.zb.sph.zaobaochina.ui.page.home

import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo

/**
 * 处理从宿主传入的各类回调。
 */
data class HostCallbacks(
    val onUpdateLocationChanged: (Int, Int, Boolean) -> Unit,        //位置变化回调
    val onRequestDismiss: () -> Unit,                                //请求关闭宿主
    val onUpdateLocalHomeNewsCategories: (ArrayList<NewsColumnInfo>) -> Unit //更新本地首页新闻栏目列表
)
