/*
 * Keeps the gallery screen's title, current position and gallery info as view state, changed only
 * inside applyNewState blocks. Call initialize first, because the title uses the stored gallery's
 * image count.
 */
package com.sg.selsadex.vm.home.article

import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.sg.selsadex.core.vm.ComposeViewModel

class ArticleGalleryViewModel : ComposeViewModel<ArticleGalleryViewState>() {

    override fun createInitialState() = ArticleGalleryViewState("", 0, null)

    override fun copyState(origin: ArticleGalleryViewState): ArticleGalleryViewState = origin.copy()

    fun initialize(initialPosition: Int, galleryInfo: ArticleDetailInfo.GalleryInfo?) = applyNewState {
        position = initialPosition
        this.galleryInfo = galleryInfo
    }

    fun updateTitleByPageIndex(page: Int) = applyNewState {
        // Page is zero-based, so page 0 of a five-image gallery shows "1/5".
        title = "${page + 1}/${galleryInfo?.images?.size}"
    }
}
