/*
 * Forwards a click to the view model together with the shared event dispatcher. Kind 0 treats the
 * input as a SectionInfo and handles a section click. Any other kind treats it as an ImageInfo and
 * handles a gallery click.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import com.zb.sph.zaobaochina.data.news.list.ImageInfo
import com.zb.sph.zaobaochina.data.news.list.SectionInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEventHandler

internal class SectionImageClickHandler(
    private val viewModel: ArticleFragmentPageViewModel,
    private val dispatcher: NewsCardEventHandler,
    private val kind: Int,
) : Function1<Any, Unit> {
    /**
     * Input of the wrong type for the chosen kind throws ClassCastException.
     */
    override fun invoke(input: Any): Unit = when (kind) {
        0 -> {
            val info = input as SectionInfo
            viewModel.handleSectionClick(info, dispatcher)
        }

        else -> {
            val info = input as ImageInfo
            viewModel.handleGalleryClick(info, dispatcher)
        }
    }
}
