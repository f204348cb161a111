/*
 * Holds two optional integers, an article and analytics parameters, read from JSON keys of the
 * same names, and can travel between Android components as a Parcelable.
 */
package com.sg.elrenix.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShareInfo(
    @SerializedName("x") val x: Int? = 0,
    @SerializedName("y") val y: Int? = 0,
    @SerializedName("article") val article: ArticleDataInfo? = null,
    @SerializedName("analyticsParams") val analyticsParams: HybridAnalyticsParamsInfo? = null
) : Parcelable
