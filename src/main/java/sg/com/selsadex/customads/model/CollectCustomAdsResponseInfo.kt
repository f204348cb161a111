package sg.com.selsadex.customads.model

import com.squareup.moshi.JsonClass

/**
 * No data available when it get the success response
 */
@JsonClass(generateAdapter = true)
internal class CollectCustomAdsResponseInfo
