/*
 * Holds one news feed card as parsed from JSON by Gson using the serialized field names, and lets
 * it pass between Android components as a Parcelable. Cards can nest through children, forming a
 * tree of cards. The only behaviour picks a display image from the attached item's article data.
 */
package com.sg.elrenix.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class NewsCardInfo(
    @SerializedName("cardHash") val cardHash: String? = "",
    @SerializedName("meta") val meta: TestMetaInfo? = null,
    @SerializedName("name") val name: String? = "",
    @SerializedName("scene_id") val sceneId: String? = null,
    @SerializedName("cardType") private val cardType: String? = "",
    @SerializedName("cardSizes") val cardSizes: CardSizesInfo? = null,
    @SerializedName("cardTitle") val cardTitle: CardTitleInfo? = null,
    @SerializedName("style") val style: CardStyleInfo? = null,
    @SerializedName("cardFooter") val cardFooter: CardFooterInfo? = null,
    @SerializedName("children") val children: List<NewsCardInfo>? = null,
    @SerializedName("item") var item: NewsItemInfo? = null,
    @SerializedName("ttsShareUrl") private val ttsShareUrl: String? = "",
    @SerializedName("articleKind") private val articleKind: String? = null,
    @SerializedName("link") val link: CardLinkInfo? = null
) : Parcelable {

    // Video articles prefer the first video's thumbnail; otherwise the first image with a non-empty URL is used.
    fun getImageFromArticleData(): String? {
        // If item or articleData is null, the safe call yields null, which never equals HasVideo,
        // so control drops to the image lookup.
        if (this.item?.articleData?.newsCategoryType == NewsCategoryType.HasVideo) {
            val videoFirstImageUrl = this.item?.articleData?.videos?.firstOrNull()?.thumbnail
            // A missing or empty thumbnail falls through to the images instead of returning an
            // empty string.
            if (!videoFirstImageUrl.isNullOrEmpty()) {
                return videoFirstImageUrl
            }
        }
        // Returns null when there are no images or none has a non-empty getImg().
        return this.item?.articleData?.images?.firstOrNull { it.getImg().isNotEmpty() }?.getImg()
    }
}
