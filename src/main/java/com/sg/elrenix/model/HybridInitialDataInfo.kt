/*
 * Holds the initial data of a hybrid page as a Parcelable class whose fields are mapped from JSON
 * keys, and it nests the page's HybridAnalyticsParamsInfo.
 */
package com.sg.elrenix.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class HybridInitialDataInfo(
    @SerializedName("skeleton")
    val skeleton: Boolean? = true,
    @SerializedName("templateName")
    val templateName: String? = null,
    @SerializedName("sectionName")
    val sectionName: String? = null,
    @SerializedName("analyticsParams")
    val analyticsParams: HybridAnalyticsParamsInfo? = null,

    @SerializedName("hasPreArticle")
    val hasPreArticle: Boolean = false,
    @SerializedName("hasNextArticle")
    val hasNextArticle: Boolean = false,
) : Parcelable
