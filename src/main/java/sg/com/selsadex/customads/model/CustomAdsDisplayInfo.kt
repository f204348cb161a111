/*
 * Holds what one ad item needs for display as a data class with Gson names, so equality and copy
 * cover every constructor field, including the view and the analytics parameters. analyticsParams
 * defaults to a new empty AdAnalyticsParams, so it is null only when null is passed explicitly.
 */
package sg.com.selsadex.customads.model

import com.google.gson.annotations.SerializedName
import sg.com.selsadex.customads.CustomAdsView

/**
 * Advertising Items Required Model
 */
data class CustomAdsDisplayInfo(
    @SerializedName("adUnitId")
    val adUnitId: String,

    @SerializedName("type")
    val type: String,

    @SerializedName("title")
    val title: String,

    @SerializedName("image")
    val image: String? = null,

    @SerializedName("resUrl")
    val resUrl: String? = null,

    @SerializedName("summary")
    val summary: String? = null,

    @SerializedName("advId")
    val advId: String,

    @SerializedName("linkTarget")
    var linkTarget: String,

    @SerializedName("deviceId")
    var deviceId: String = "",

    @SerializedName("adSize")
    var adSize: String,

    @SerializedName("transId")
    var transId: String,

    @SerializedName("customAdsView")
    var customAdsView: CustomAdsView? = null,

    @SerializedName("analyticsParams")
    private val analyticsParams: AdAnalyticsParams? = AdAnalyticsParams()
) {

    /**
     * @returns AdAnalyticsParams Ad parameters, required for analytics.
     */
    fun getAnalyticsParams(): AdAnalyticsParams? {
        // Returns the stored reference itself, so a caller that changes its var fields changes
        // this item's parameters as well.
        return analyticsParams
    }
}
