/*
 * Same response envelope as the model package's class, but marked for a generated Moshi adapter
 * and nesting the CustomAdsDataInfo from this package.
 */
package sg.com.selsadex.customads.model.intenal

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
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
