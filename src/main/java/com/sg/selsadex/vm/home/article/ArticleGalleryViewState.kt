package com.sg.selsadex.vm.home.article

import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo

/**
 * State of the article gallery: the "n/total" title, the page shown and the gallery's images.
 */
data class ArticleGalleryViewState(
    var title: String,
    var position: Int,
    var galleryInfo: ArticleDetailInfo.GalleryInfo?,
)
