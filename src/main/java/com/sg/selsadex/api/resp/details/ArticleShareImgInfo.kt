/*
 * Parcelable, nullable article id and share-snapshot URL, read from JSON keys of the same names.
 */
package com.sg.selsadex.api.resp.details

import android.os.Parcelable

import json.JsonName

import kotlinx.parcelize.Parcelize

@Parcelize
data class ArticleShareImgInfo(
    @JsonName("articleId")
    val articleId: String?,
    @JsonName("shareSnapshotUrl")
    val shareSnapshotUrl: String?
): Parcelable
