package com.sg.selsadex.core.data.web

import androidx.compose.runtime.internal.StabilityInferred

import com.google.gson.annotations.SerializedName

/**
 * 分享事件参数
 */
@StabilityInferred(parameters = 0)
class WebShareParamsInfo(
    @SerializedName("action")
    val action: String? = null,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("category")
    val category: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("shareUrl")
    val shareUrl: String? = null
)
