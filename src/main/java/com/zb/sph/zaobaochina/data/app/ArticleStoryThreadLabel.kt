/*
 * Parcelable value with an optional reference, an optional base URL and an optional list of path
 * strings, each defaulting to null.
 */
package com.zb.sph.zaobaochina.data.app

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ArticleStoryThreadLabel(
    val ref: String? = null,
    val baseUrl: String? = null,
    val paths: ArrayList<String>? = null
) : Parcelable
