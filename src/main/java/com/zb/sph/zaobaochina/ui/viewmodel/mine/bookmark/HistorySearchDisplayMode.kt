/*
 * Tells the search sub-screen whether to show suggestions or results.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark

// 表示当前搜索子界面的展示模式：是推荐界面，还是搜索结果界面
enum class HistorySearchDisplayMode {
    Suggest, // 推荐
    Result, // 结果
}
