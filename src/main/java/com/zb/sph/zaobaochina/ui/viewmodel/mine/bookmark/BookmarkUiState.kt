/*
 * Holds an immutable snapshot of the bookmark screen: delete-dialog fields, edit-mode selection,
 * the shared load state and the article list.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark

import com.zb.sph.zaobaochina.core.ui.widget.container.LoadState
import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo

/**
 * Being a data class, states compare by value and copy() yields changed ones.
 */
data class BookmarkUiState(
    val alertDialogVisible: Boolean, // 刪除對話框の表示
    val alertDialogText: String, // 刪除對話框の表示のテキスト
    val willDeleteArticleId: String?, // 本当に刪除したい文章id
    val isAllSelected: Boolean, // 全部選択

    val pageState: LoadState, // 共通
    val hasNewsData: Boolean, // 収藏リスト データの有無
    val isItemInEditMode: Boolean, // 编辑状态
    val selectedArticleIds: List<String>, // 選択したarticleId
    val newsDataList: List<ArticleDataInfo>, //文章リスト

) : ViewModelMarker
