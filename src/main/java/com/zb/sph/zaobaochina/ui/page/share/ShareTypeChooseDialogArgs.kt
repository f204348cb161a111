/*
 * Holds the content and options for a share-type choice dialog, both as a Parcelable and as a
 * kotlinx.serialization type.
 */
package com.zb.sph.zaobaochina.ui.page.share

import android.os.Parcelable
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.NewsMediaType
import com.zb.sph.zaobaochina.data.share.ShareContentType
import com.zb.sph.zaobaochina.data.share.ShareOptionType
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a bare instance means copying a link with null text fields, no
 * share options and the default media type.
 */
@Parcelize
@Serializable
data class ShareTypeChooseDialogArgs(
  val articleId: String? = null,
  val shareArticleUrl: String? = null,
  val shareTitle: String? = null,
  val shareDescription: String? = null,
  val shareImgUrl: String? = null,
  val shareContentType: ShareContentType = ShareContentType.CopyLink,
  val shareOptionTypes: List<ShareOptionType> = emptyList(),
  val newsMediaType: NewsMediaType = NewsMediaType.DEFAULT,
) : Parcelable
