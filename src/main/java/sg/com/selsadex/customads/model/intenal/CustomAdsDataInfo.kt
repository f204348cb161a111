/*
 * Describes one ad record read from JSON by Gson or Moshi; only id is non-nullable, and every
 * other field is a nullable string that defaults to an empty string when left out of the
 * constructor call.
 */
package sg.com.selsadex.customads.model.intenal

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi uses CustomAdsDataInfoJsonAdapter, which applies these defaults
 * only for keys missing from the JSON, so an explicit JSON null stays null.
 */
@JsonClass(generateAdapter = true)
data class CustomAdsDataInfo(
    @SerializedName("id")
    @Json(name = "id")
    val id: String = "",
    @SerializedName("unitCode")
    @Json(name = "unitCode")
    val unitCode: String? = "",
    @SerializedName("transId")
    @Json(name = "transId")
    val transId: String? = "",
    @SerializedName("adName")
    @Json(name = "adName")
    val adName: String? = "",
    @SerializedName("adType")
    @Json(name = "adType")
    val adType: String? = "",
    @SerializedName("adSize")
    @Json(name = "adSize")
    val adSize: String? = "",
    @SerializedName("resUrl")
    @Json(name = "resUrl")
    val resUrl: String? = "",
    @SerializedName("summary")
    @Json(name = "summary")
    val summary: String? = "",
    @SerializedName("linkTarget")
    @Json(name = "linkTarget")
    val linkTarget: String? = "",
    @SerializedName("advManageId")
    @Json(name = "advManageId")
    var advManageId: String? = "",
    @SerializedName("advManageName")
    @Json(name = "advManageName")
    var advManageName: String? = ""
)
