/*
 * Handles a click on an author by recording the passed author in the article UI state and then
 * handing one author to the view model's updateAuthor. The passed author is used if it is
 * non-null. Otherwise the author already held on the author card is used, and failing that, one
 * assembled from the link info.
 */
package com.zb.sph.zaobaochina.ui.page.article.news

import androidx.compose.runtime.State
import com.zb.sph.zaobaochina.data.news.list.LinkInfo
import com.zb.sph.zaobaochina.data.news.list.LinkInfoType
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.UIState
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleViewModel
import kotlin.jvm.functions.Function0

class AuthorClickAction(
    private val viewModel: ArticleViewModel,
    private val author: NewsAuthorInfo?,
    private val linkInfo: LinkInfo?,
    private val uiState: State<UIState>
) : Function0<Unit> {

    override fun invoke() {
        with(viewModel) {
            // Runs before the choice below, so authorInfo is overwritten with the passed author
            // even when that is null and a fallback goes to updateAuthor.
            updateUiState { (it as UIState).copy(authorInfo = author) }
        }
        author?.let {
            // 更新作者信息
            viewModel.updateAuthor(author)
        } ?: run {
            // In the built fallback, a Sitemap link's targetUrl becomes the code and any other
            // link's becomes the feed. With a null linkInfo, every field is null.
            if (uiState.value.authorCardInfo?.item?.author != null) {
                // 更新作者信息
                viewModel.updateAuthor(uiState.value.authorCardInfo?.item?.author)
            } else {
                // 更新作者信息
                viewModel.updateAuthor(
                    NewsAuthorInfo(
                        id = linkInfo?.targetId,
                        name = linkInfo?.targetName,
                        code = if (linkInfo?.type == LinkInfoType.Sitemap.value) linkInfo.targetUrl else null,
                        feed = if (linkInfo?.type != LinkInfoType.Sitemap.value) linkInfo?.targetUrl else null,
                    )
                )
            }
        }
    }
}
