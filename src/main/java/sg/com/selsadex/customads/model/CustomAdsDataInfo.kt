package sg.com.selsadex.customads.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * Advertising Data Model
 *
 * @param id               Id
 * @param unitCode         Unit Code
 * @param transId          Trans Id
 * @param adName           Ad Name
 * @param adType           Ad Type
 * @param adSize           Ad Size
 * @param resUrl           Res Url
 * @param summary          Summary
 * @param linkTarget       Link Target
 */
data class CustomAdsDataInfo (
    @SerializedName("id")
    @Json(name = "id")
    val id: String = "",

    @SerializedName("unitCode")
    @Json(name = "unitCode")
    val unitCode: String = "",

    @SerializedName("transId")
    @Json(name = "transId")
    val transId: String = "",

    @SerializedName("adName")
    @Json(name = "adName")
    val adName: String = "",

    @SerializedName("adType")
    @Json(name = "adType")
    val adType: String = "",

    @SerializedName("adSize")
    @Json(name = "adSize")
    val adSize: String = "",

    @SerializedName("resUrl")
    @Json(name = "resUrl")
    val resUrl: String = "",

    @SerializedName("summary")
    @Json(name = "summary")
    val summary: String = "",

    @SerializedName("linkTarget")
    @Json(name = "linkTarget")
    val linkTarget: String = "",

    @SerializedName("advManageId")
    var advManageId: String? = "",

    @SerializedName("advManageName")
    var advManageName: String? = ""
)
