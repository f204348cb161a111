/*
 * Gson-mapped reply holding a status code, message and error text plus an optional ad payload.
 */
package com.sg.selsadex.zb.zb_ads.model

import com.google.gson.annotations.SerializedName

data class CustomAdsResponseInfo(
    @SerializedName("code") val code: String? = "",
    @SerializedName("message") val message: String? = "",
    @SerializedName("errors") val errors: String? = null,
    @SerializedName("data") val data: CustomAdsDataInfo? = null
)
