/*
 * Creates a ShareArticleFragment that carries its inputs as arguments: the article id, possibly
 * null, under "article_id" and the content type's value under "share_content_type".
 */
package com.zb.sph.zaobaochina.ui.page.share

import androidx.core.os.bundleOf
import com.zb.sph.zaobaochina.data.share.ShareContentType

object ShareArticleFragmentFactory {

    @JvmStatic
    fun newInstance(
        articleID: String?,
        shareContentType: ShareContentType,
    ): ShareArticleFragment {

        return ShareArticleFragment().apply {

            arguments = bundleOf(
                "article_id" to articleID,
                "share_content_type" to shareContentType.value
            )

        }

    }

}
