/*
 * Passes the starting page index and the gallery data to the carousel view model in one call to
 * set up its gallery state.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.PhotoCarouselViewModel

class GalleryInitialPositionEffect(
    private val viewModel: PhotoCarouselViewModel,
    private val initialPosition: Int,
    private val galleryData: ArticleDetailInfo.GalleryInfo,
) {
    operator fun invoke() {
        viewModel.updateGalleryState(initialPosition, galleryData)
    }
}
