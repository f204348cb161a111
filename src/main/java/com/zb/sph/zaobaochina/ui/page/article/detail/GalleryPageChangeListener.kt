/*
 * A plain function object that forwards each pager page index to the carousel view model.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import com.zb.sph.zaobaochina.ui.viewmodel.article.PhotoCarouselViewModel

class GalleryPageChangeListener(
    private val viewModel: PhotoCarouselViewModel
) : (Int) -> Unit {
    override fun invoke(page: Int) {
        viewModel.onPageChanged(page)
    }
}
