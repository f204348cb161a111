/*
 * Sets the timing info's item id to the trimmed article documentId, but only for an
 * ArticleDetailsFragment whose detail is loaded and whose id is not blank; otherwise the info is
 * left unchanged.
 */
package com.sg.selsadex.core.ui.fragment

import com.sg.selsadex.core.analytic.tracking.params.PageTimingParamsInfo
import com.sg.selsadex.ui.home.article.detail.ArticleDetailsFragment

class BaseFragmentOnPauseLambda(
    private val fragment: BaseFragment<*>,
) : (PageTimingParamsInfo) -> Unit {

    override fun invoke(info: PageTimingParamsInfo) {
        (fragment as? ArticleDetailsFragment)?.detailViewModel()?.articleDetail()?.value?.documentId?.trim()?.takeIf { it.isNotEmpty() }?.let { collectionId ->
            info.setItemId(collectionId)
        }
    }
}
