/*
 * Models one news article as read from JSON by Gson, with its nested article list, analytics
 * params and a raw metaJson string. The metaJson string is parsed into MetaInfo again on each read
 * of metaInfo, and the whole object can be passed between Android components as a Parcelable.
 */
package com.zb.sph.zaobaochina.data.news.article

import android.os.Parcelable
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import logging.AppLogger

@Parcelize
data class NewsArticleInfo(
    @field:SerializedName("articleId")
    var articleId: String? = null,
    @field:SerializedName("headline")
    var headline: String? = null,
    @field:SerializedName("articleKind")
    var articleKind: String? = null,
    @field:SerializedName("externalUrl")
    var externalUrl: String? = null,
    @field:SerializedName("articleList")
    var articleList: ArrayList<NewsArticleListInfo> = ArrayList(),
    @field:SerializedName("analyticsParams")
    var analyticsParams: HybridAnalyticsParamsInfo? = null,
    @field:SerializedName("metaJson")
    var metaJson: String? = null,
    @field:SerializedName("from")
    val from: String? = null
) : Parcelable {

  @Parcelize
  data class MetaInfo(
      @field:SerializedName("abtest")
      val abtest: Map<String, @RawValue Any>? = null,
      @field:SerializedName("recommend")
      val recommend: Map<String, @RawValue Any>? = null
  ) : Parcelable

  // Parses metaJson; blank or malformed JSON yields null.
  val metaInfo: MetaInfo?
    get() {
      try {
        return metaJson?.takeIf {
          it.trim().isNotEmpty()
        }?.let {
          // A new Gson is built on each read, and nothing is cached. Untyped JSON numbers in the
          // maps come back as Double.
          GsonBuilder().serializeNulls().create().fromJson<MetaInfo?>(it, object : TypeToken<MetaInfo?>() {}.type)
        }
      } catch (e: Exception) {
        AppLogger.d("GsonUtils", e)
      }
      return null
    }

  /**
   * Both conditions must hold, so "interactive" with an empty externalUrl gives false.
   */
  val isInteractiveNews: Boolean get() = articleKind == "interactive" && !externalUrl.isNullOrEmpty()
}
