/*
 * Article detail data modelled as nested data classes that Gson maps by the given JSON keys,
 * kotlinx can serialize, and Android can pass as Parcelables; every property defaults to null.
 */
package com.zb.sph.zaobaochina.data.news.article

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ArticleDetailInfo(
    //文章详情(关联文章)
    @SerializedName("relationList")
    val relationList: List<RelationInfo>? = null,
) : Parcelable {
    @Serializable
    @Parcelize
    data class AdInfo(
        @SerializedName("id")
        val id: String? = null
    ) : Parcelable

    /**
     * The token itself sits one level down, in dataObject, next to a plain status string.
     */
    @Serializable
    @Parcelize
    data class ExternalVoteToken(
        @SerializedName("dataObject")
        val dataObject: ExternalVoteTokenDataObject? = null,

        @SerializedName("status")
        val status: String? = null
    ) : Parcelable

    /**
     * The JSON key here starts with a capital letter, unlike the other keys.
     */
    @Serializable
    @Parcelize
    data class ExternalVoteTokenDataObject(
        @SerializedName("ExternalSystemTransactionToken")
        val externalSystemTransactionToken: String? = null
    ) : Parcelable

    /**
     * 文章 AI 总结数据
     */
    @Serializable
    @Parcelize
    data class AiSummaryInfo(
        @SerializedName("aiSummaryConfig")
        val aiSummaryConfig: AiSummaryConfig? = null,

        @SerializedName("summaryBody")
        val summaryBody: String? = null
    ) : Parcelable {
        /**
         * 是否有AI总结数据
         */
        fun isAiSummaryDisplay(): Boolean {
            // Trimming first means whitespace-only text such as "  " counts as empty and returns
            // false, as does a null body.
            return !(summaryBody?.trim().isNullOrEmpty())
        }
    }
}
