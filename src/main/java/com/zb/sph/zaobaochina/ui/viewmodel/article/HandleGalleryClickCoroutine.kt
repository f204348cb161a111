/*
 * Opens the photo gallery for a tapped image, listing the article detail's images first and then
 * the body images fetched from the view model.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.article

import com.zb.sph.zaobaochina.data.news.list.ImageInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEventHandler

/**
 * 异步任务: 查看网页大图
 */
suspend fun handleGalleryClickCoroutine(
    viewModel: ArticleFragmentPageViewModel,
    newsCardEventHandler: NewsCardEventHandler,
    imgInfo: ImageInfo
) {
    val list: List<ImageInfo>? = viewModel.fetchArticleBodyImgList()
    val articleDetail = viewModel.getArticleDetailInfo().value
    var listResult: List<ImageInfo> =
        articleDetail?.images ?: emptyList()
    if (list != null) {
        listResult = listResult.plus(list)
    }

    // If the tapped image's id is not in the list, the gallery opens at index 0.
    val index = listResult.indexOfFirst { it.id == imgInfo.id }
    newsCardEventHandler.openPhotoGallery(
        if (index == -1) 0 else index,
        listResult
    )
}
