package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.runtime.MutableIntState

/**
 * 将内容刷新版本号递增
 * @param pageNeedKeep 页面是否需要保留，需要保留时跳过刷新
 * @param refreshVersion 详情页内容刷新版本号
 */
fun bumpRefreshVersion(
    pageNeedKeep: Boolean,
    refreshVersion: MutableIntState
) {
    // Kept pages skip the bump, so their content is not refreshed.
    if (pageNeedKeep) return
    refreshVersion.intValue += 1
}
