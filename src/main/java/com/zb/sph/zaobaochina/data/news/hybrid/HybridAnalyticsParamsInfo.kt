/*
 * Holds the analytics parameters that a hybrid H5 page reports, keyed by the JSON names in the
 * annotations. The class can be read through Gson or kotlinx serialization and passed between
 * Android components as a Parcelable. Its two methods work on the fields it already holds: one
 * joins them into a section path, and the other fills the related-item fields in place.
 */
package com.zb.sph.zaobaochina.data.news.hybrid

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so a partial JSON object still builds an instance;
 * the var fields can be set after construction.
 */
@Parcelize
@Serializable
data class HybridAnalyticsParamsInfo(
    /** 关键字 */
    @SerializedName("keyword") val keyword: String? = null,
    /** 分类链接 */
    @SerializedName("chapter1") val chapter1: String? = null,
    @SerializedName("chapter2") var chapter2: String? = null,
    @SerializedName("chapter3") var chapter3: String? = null,
    /** 打开的h5 页面名称 */
    @SerializedName("pageName") val pageName: String? = null,
    /** H5 当前页面的内容 */
    @SerializedName("screenName") val screenName: String? = null,
    /** 浮层名称 */
    @SerializedName("position") val position: String? = null,
    /** 浮层所在页面名称 */
    @SerializedName("from") var from: String? = null,
    /**  点击楼层名称 */
    @SerializedName("level2SiteName") val level2SiteName: String? = null,
    /** H5 当前点击按钮的名称 */
    @SerializedName("clickLabel") val clickLabel: String? = null,
    /** 类别名称 */
    @SerializedName("clickCategory") val clickCategory: String? = null,
    /** 点击的具体事件名称 */
    @SerializedName("clickAction") val clickAction: String? = null,
    /** 文章编号 */
    @SerializedName("articleId") val articleId: String? = null,
    /** 作者名称 */
    @SerializedName("articleAuthorName") val articleAuthorName: String? = null,
    @SerializedName("url") val url: String? = null,
    /** 文章类型 */
    @SerializedName("contentType") val contentType: String? = null,
    /** 直播文章编码 */
    @SerializedName("cue_articleid") val cueArticleId: String? = null,
    /** 位置序号 */
    @SerializedName("item_position") var itemPosition: Long? = null,
    /** 场景点 */
    @SerializedName("scene_id") var sceneId: String? = null,
    /** cd商品值 */
    @SerializedName("cd_value") var cdValue: String? = null,
    /** 相关推荐 文章id */
    @SerializedName("rel_item_id") var relItemId: String? = null,
    /** 相关推荐 文章url */
    @SerializedName("rel_item_url") var relItemUrl: String? = null
) : Parcelable {

    /**
     * Starts from level2SiteName, or an empty string when it is null, then adds each non-blank
     * chapter behind "::". For example, "news" with chapter1 "china", blank chapter2 and chapter3
     * "tech" gives "news::china::tech". With no site name it gives "::china", and with nothing set
     * it gives "".
     */
    fun getSectionName(): String {
        return StringBuilder(level2SiteName.orEmpty())
            .apply {
                // Blank chapters are skipped, so the result never holds an empty segment such as
                // "::::".
                chapter1?.takeIf { it.isNotBlank() }?.also {
                    append("::$chapter1")
                }

                chapter2?.takeIf { it.isNotBlank() }?.also {
                    append("::$chapter2")
                }

                chapter3?.takeIf { it.isNotBlank() }?.also {
                    append("::$chapter3")
                }
            }.toString()
    }

    /**
     * A null map leaves both fields as they were. A present map overwrites both, so a missing key
     * sets that field to null.
     */
    fun setRelInfo(data: Map<String, Any>?) {
        if (data == null) return
        // Any value type is accepted and stored as its toString text.
        relItemId = data["rel_item_id"]?.toString()
        relItemUrl = data["rel_item_url"]?.toString()
    }
}
