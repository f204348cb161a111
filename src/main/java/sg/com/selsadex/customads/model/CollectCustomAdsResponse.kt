/*
 * A Moshi-serializable response type that carries no fields at all.
 */
package sg.com.selsadex.customads.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CollectCustomAdsResponse
