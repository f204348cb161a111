/*
 * Gson-mapped reply with a code, message, error text and optional payload typed as this package's
 * CustomAdsDataInfo.
 */
package com.sg.selsadex.zb.zb_ads.model.intenal

import com.google.gson.annotations.SerializedName

data class CustomAdsResponseInfo(
    @SerializedName("code") val code: String? = "",
    @SerializedName("message") val message: String? = "",
    @SerializedName("errors") val errors: String? = null,
    @SerializedName("data") val data: CustomAdsDataInfo? = null,
)
