/*
 * An envelope for a custom-ads reply. code and message default to empty, errors and data default
 * to null, and data holds one CustomAds record.
 */
package sg.com.selsadex.customads.model.intenal

import com.google.gson.annotations.SerializedName as JsonName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomAdsResponse(
    @Json(name = "code") @JsonName("code") val code: String = "",
    @Json(name = "message") @JsonName("message") val message: String = "",
    @Json(name = "errors") @JsonName("errors") val errors: String? = null,
    @Json(name = "data") @JsonName("data") val data: CustomAds? = null,
)
