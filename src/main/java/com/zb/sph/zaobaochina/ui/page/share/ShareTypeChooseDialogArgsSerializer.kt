/*
 * Holds the arguments for the share-type chooser dialog as a kotlinx.serialization data class.
 * Only the content type, the option list and the media type must be given; the article and share
 * texts default to null.
 */
package com.zb.sph.zaobaochina.ui.page.share

import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.NewsMediaType
import com.zb.sph.zaobaochina.data.share.ShareContentType
import kotlinx.serialization.Serializable

@Serializable
data class ShareTypeChooseDialogArgs constructor(
    val articleId: String? = null,
    val shareArticleUrl: String? = null,
    val shareTitle: String? = null,
    val shareDescription: String? = null,
    val shareImgUrl: String? = null,
    val shareContentType: ShareContentType,
    val shareOptionTypes: List<ShareOptionType>,
    val newsMediaType: NewsMediaType
)
