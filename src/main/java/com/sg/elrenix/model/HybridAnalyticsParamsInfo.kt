/*
 * Holds the analytics parameters of a hybrid page as a Parcelable data class, so it can be passed
 * between Android components, with each field mapped to a JSON key through its SerializedName
 * annotation. Every field is nullable and defaults to null, and the fields declared with var can
 * be changed after construction. getSectionName joins the site name and chapter fields into one
 * section path.
 */
package com.sg.elrenix.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class HybridAnalyticsParamsInfo(
    @SerializedName("keyword")
    val keyword: String? = null,
    @SerializedName("chapter1")
    val chapter1: String? = null,
    @SerializedName("chapter2")
    var chapter2: String? = null,
    @SerializedName("chapter3")
    var chapter3: String? = null,
    @SerializedName("pageName")
    val pageName: String? = null,
    @SerializedName("screenName")
    val screenName: String? = null,
    @SerializedName("position")
    val position: String? = null,
    @SerializedName("from")
    val from: String? = null,
    @SerializedName("level2SiteName")
    val level2SiteName: String? = null,
    @SerializedName("clickLabel")
    val clickLabel: String? = null,
    @SerializedName("clickCategory")
    val clickCategory: String? = null,
    @SerializedName("clickAction")
    val clickAction: String? = null,
    @SerializedName("articleId")
    val articleId: String? = null,
    @SerializedName("articleAuthorName")
    val articleAuthorName: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("contentType")
    val contentType: String? = null,
    @SerializedName("cue_articleid")
    val cueArticleId: String? = null,
    @SerializedName("item_position")
    var itemPosition: Long? = null,
    @SerializedName("scene_id")
    var sceneId: String? = null,
    @SerializedName("cd_value")
    var cdValue: String? = null,
    @SerializedName("rel_item_id")
    var relItemId: String? = null,
    @SerializedName("rel_item_url")
    var relItemUrl: String? = null
) : Parcelable {
    // Starts from level2SiteName, or an empty string when it is null, then appends chapter1,
    // chapter2 and chapter3 in that order, each prefixed with "::" and skipped when null or blank.
    // For example, "news", "world", null, "asia" gives "news::world::asia", with no empty segment
    // for the missing chapter. A null site name with chapter1 "a" gives "::a", which keeps the
    // leading separator.
    fun getSectionName(): String {
        return StringBuilder(level2SiteName ?: "").apply {
            if (!chapter1.isNullOrBlank()) {
                append("::$chapter1")
            }
            if (!chapter2.isNullOrBlank()) {
                append("::$chapter2")
            }
            if (!chapter3.isNullOrBlank()) {
                append("::$chapter3")
            }
        }.toString()
    }
}
