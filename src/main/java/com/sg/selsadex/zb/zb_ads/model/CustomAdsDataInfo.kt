/*
 * Holds one custom ad record parsed by Gson, with each field mapped by SerializedName to a JSON
 * key of the same name. Every field is nullable and defaults to an empty string, and only the two
 * advManage fields are mutable.
 */
package com.sg.selsadex.zb.zb_ads.model

import com.google.gson.annotations.SerializedName

data class CustomAdsDataInfo(
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("unitCode")
    val unitCode: String? = "",
    @SerializedName("transId")
    val transId: String? = "",
    @SerializedName("adName")
    val adName: String? = "",
    @SerializedName("adType")
    val adType: String? = "",
    @SerializedName("adSize")
    val adSize: String? = "",
    @SerializedName("resUrl")
    val resUrl: String? = "",
    @SerializedName("summary")
    val summary: String? = "",
    @SerializedName("linkTarget")
    val linkTarget: String? = "",
    @SerializedName("advManageId")
    var advManageId: String? = "",
    @SerializedName("advManageName")
    var advManageName: String? = ""
)
