/*
 * An ad record that both Moshi and Gson map under the same JSON names. Every field defaults to an
 * empty string. id is non-null, and the other fields accept JSON null.
 */
package sg.com.selsadex.customads.model.intenal

import com.google.gson.annotations.SerializedName as JsonName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomAds(
    @Json(name = "id") @JsonName("id") val id: String = "",
    @Json(name = "unitCode") @JsonName("unitCode") val unitCode: String? = "",
    @Json(name = "transId") @JsonName("transId") val transId: String? = "",
    @Json(name = "adName") @JsonName("adName") val adName: String? = "",
    @Json(name = "adType") @JsonName("adType") val adType: String? = "",
    @Json(name = "adSize") @JsonName("adSize") val adSize: String? = "",
    @Json(name = "resUrl") @JsonName("resUrl") val resUrl: String? = "",
    @Json(name = "summary") @JsonName("summary") val summary: String? = "",
    @Json(name = "linkTarget") @JsonName("linkTarget") val linkTarget: String? = "",
)
