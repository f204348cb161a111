/*
 * Immutable UI state for the article photo gallery: the title, the page to show first and the
 * gallery data.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.article

import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo

/**
 * 文章组图
 */
data class ArticleGalleryState(
    val title: String?,
    val initialPosition: Int,
    val galleryInfo: ArticleDetailInfo.GalleryInfo?,
) : ViewModelMarker {

    /**
     * Labels the printed value UIState instead of the class name.
     */
    override fun toString(): String =
        "UIState(title=$title, initialPosition=$initialPosition, galleryInfo=$galleryInfo)"
}
