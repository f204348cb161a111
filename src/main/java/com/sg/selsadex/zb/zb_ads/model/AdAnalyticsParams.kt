/*
 * Carries optional analytics fields for one ad, and can travel both as an Android Parcelable and
 * as a Java Serializable. The Parcel constructor and writeToParcel must keep the same field order,
 * with itemPosition encoded as a presence flag followed by its value. CREATOR rebuilds instances
 * through that constructor. getSectionName joins the site name and the non-blank chapter codes
 * into one section label.
 */
package com.sg.selsadex.zb.zb_ads.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 广告相关的分析数据类。
 * 这类内包含的字段全部可能为空。
 */
class AdAnalyticsParams(
    /** 广告的位置。 */
    @SerializedName("item_position") var itemPosition: Int? = null,
    /** 广告来源名称。 */
    @SerializedName("ad_source_name") var adSourceName: String? = null,
    /** 广告系列类型。 */
    @SerializedName("ad_campaign_type") var adCampaignType: String? = null,
    /** 广告格式。 */
    @SerializedName("ad_format") var adFormat: String? = null,
    /** 广告投放Id。 */
    @SerializedName("advManageId") var advManageId: String? = "",
    /** 渲染到页面广告Id。 */
    @SerializedName("renderingAdId") var renderingAdId: String? = "",
    /** 广告投放名称。 */
    @SerializedName("advManageName") var advManageName: String? = "",
    /** 排版策略中的栏目 code。 */
    @SerializedName("chapter1") val chapter1: String? = null,
    /** 排版策略中的二级栏目 code。 */
    @SerializedName("chapter2") var chapter2: String? = null,
    /** 排版策略中的三级栏目 code。 */
    @SerializedName("chapter3") var chapter3: String? = null,
    /** 二级站点名称，作为栏目名称的开头。 */
    @SerializedName("level2SiteName") val level2SiteName: String? = null
) : Parcelable, java.io.Serializable {

    /**
     * Reads fields in exactly the order writeToParcel writes them: a flag int, then the position
     * only when the flag is non-zero, then ten strings.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // 先写入是否存在位置的标记，再写入位置本身
        itemPosition?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        // Null strings round-trip as null, so the empty-string defaults are not restored for a
        // field that was written as null.
        dest.writeString(adSourceName)
        dest.writeString(adCampaignType)
        dest.writeString(adFormat)
        dest.writeString(advManageId)
        dest.writeString(renderingAdId)
        dest.writeString(advManageName)
        dest.writeString(chapter1)
        dest.writeString(chapter2)
        dest.writeString(chapter3)
        dest.writeString(level2SiteName)
    }

    override fun describeContents(): Int = 0

    /**
     * 将点位拆分栏目时候用的栏目名称。
     * @return 新点位拆分栏目时候用的栏目名称。
     */
    fun getSectionName(): String = StringBuilder(level2SiteName ?: "").apply {
        if (chapter1.isNullOrBlank().not()) append("::$chapter1")
        if (chapter2.isNullOrBlank().not()) append("::$chapter2")
        if (chapter3.isNullOrBlank().not()) append("::$chapter3")
    }.toString()

    companion object CREATOR : Parcelable.Creator<AdAnalyticsParams> {
        override fun createFromParcel(parcel: Parcel): AdAnalyticsParams {
            return AdAnalyticsParams(parcel)
        }

        override fun newArray(size: Int): Array<AdAnalyticsParams?> {
            return arrayOfNulls(size)
        }
    }
}
