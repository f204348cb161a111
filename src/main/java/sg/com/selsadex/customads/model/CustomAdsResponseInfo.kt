/*
 * Carries a response envelope of code, message, optional errors and optional data payload, mapped
 * to identical JSON names for both Gson and Moshi.
 */
package sg.com.selsadex.customads.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

data class CustomAdsResponseInfo(
    @SerializedName("code")
    @Json(name = "code")
    val code: String = "",
    @SerializedName("message")
    @Json(name = "message")
    val message: String = "",
    @SerializedName("errors")
    @Json(name = "errors")
    val errors: String? = null,
    @SerializedName("data")
    @Json(name = "data")
    val data: CustomAdsDataInfo? = null
)
