/*
 * Pairs an article id with its share snapshot URL, both nullable, filled from JSON by Gson and
 * passed between components as a Parcelable.
 */
package com.zb.sph.zaobaochina.data.news.article

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ArticleShareImgInfo(
    @field:SerializedName("articleId")
    val articleId: String?,
    @field:SerializedName("shareSnapshotUrl")
    val shareSnapshotUrl: String?
) : Parcelable
