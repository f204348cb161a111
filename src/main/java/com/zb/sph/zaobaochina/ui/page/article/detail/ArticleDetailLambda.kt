/*
 * Implements a zero-argument callback whose action is chosen by kind. Kind 0 opens the share
 * dialog for the current article, and kind 1 reads a per-page flag. Kind 2 and the fallback pass a
 * stored value to a stored handler, and kind 3 saves a scroll position. first and second hold the
 * captured values and are cast to the types each kind expects, so a mismatched pairing fails with
 * a ClassCastException on invoke. The header's story thread tags keep kind 2 instances as
 * remembered click handlers.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.NewsMediaType
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.data.news.list.ImageInfo
import com.zb.sph.zaobaochina.data.news.list.SectionInfo
import com.zb.sph.zaobaochina.data.share.ShareContentType
import com.zb.sph.zaobaochina.ui.page.share.ShareTypeChooseDialogArgs
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.router.AppNavStackOps
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticlePageState
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleUiState

/**
 * kind selects the branch, and the types of first and second must match that branch.
 */
class ArticleDetailLambda(val first: Any?, val second: Any?, val kind: Int) : Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Opens the share dialog for the article shown at the current index.
                val viewModel = first as ArticleDetailViewModel
                val backStack = second as NavBackStack<NavKey>?
                val state = (viewModel.uiState.value as ArticleUiState).copy()
                // With no current page index, nothing opens and Unit is still returned.
                val index = state.curPageIndex
                if (index != null) {
                    val documentId = state.getDocumentIdAt(index)
                    // A document with no stored page state leaves info null, and the dialog still
                    // opens with a null title, url, description and image.
                    val pageState = state.articleStorage[documentId] as ArticlePageState?
                    val info: ArticleDetailInfo? = pageState?.articleDetailInfo
                    // Without a back stack there is nowhere to navigate, so the share request is
                    // dropped.
                    if (backStack != null) {
                        val title = info?.headline
                        val url = info?.url
                        val contentType = ShareContentType.Article
                        val description = info?.shareDescription
                        // Only the first image is shared, and an empty or null image list gives a
                        // null image url.
                        val imageUrl = info?.images?.firstOrNull()?.getImg()
                        val mediaType = NewsMediaType.ARTICLE
                        val args = ShareTypeChooseDialogArgs(
                            articleId = documentId,
                            shareArticleUrl = url,
                            shareTitle = title,
                            shareDescription = description,
                            shareImgUrl = imageUrl,
                            shareContentType = contentType,
                            newsMediaType = mediaType,
                        )
                        AppNavStackOps.navigate(backStack, AppNavRouter.ShareTypeChooseDialog(null, args))
                    }
                }
                return Unit
            }
            1 -> {
                // This is true only when the map holds true for the pager's current page, and a
                // missing key counts as false. With flags {2=true}, currentPage 2 gives true and
                // currentPage 3 gives false.
                return (first as SnapshotStateMap<Int, Boolean>)[(second as PagerState).currentPage] == true
            }
            2 -> {
                (first as (SectionInfo) -> Unit).invoke(second as SectionInfo)
                return Unit
            }
            3 -> {
                (first as ArticleFragmentPageViewModel).saveScrollPosition((second as ScrollState).value, true)
                return Unit
            }
            else -> {
                (first as (ImageInfo) -> Unit).invoke(second as ImageInfo)
                // Any kind other than 0 to 3 reaches this branch, which expects an image handler
                // and an ImageInfo.
                return Unit
            }
        }
    }
}
