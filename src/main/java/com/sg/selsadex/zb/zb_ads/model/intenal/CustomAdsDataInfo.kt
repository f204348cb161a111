package com.sg.selsadex.zb.zb_ads.model.intenal

import com.google.gson.annotations.SerializedName

/**
 * Gson-mapped ad payload. Unlike the other strings, advManageId and advManageName are mutable; all
 * default to empty.
 */
data class CustomAdsDataInfo(
    @SerializedName("id") val id: String? = "",
    @SerializedName("unitCode") val unitCode: String? = "",
    @SerializedName("transId") val transId: String? = "",
    @SerializedName("adName") val adName: String? = "",
    @SerializedName("adType") val adType: String? = "",
    @SerializedName("adSize") val adSize: String? = "",
    @SerializedName("resUrl") val resUrl: String? = "",
    @SerializedName("summary") val summary: String? = "",
    @SerializedName("linkTarget") val linkTarget: String? = "",
    @SerializedName("advManageId") var advManageId: String? = "",
    @SerializedName("advManageName") var advManageName: String? = ""    // TODO 客户广告名称
)
