/*
 * Parcelable banner model read by Gson. Only bannerUrl is public.
 */
package com.sg.elrenix.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parcel code from all four constructor properties, private ones included.
 */
@Parcelize
data class AppBannerDataInfo(

    /**
     * 模块名称
     */
    @SerializedName("name")
    private val name: String? = "",

    /**
     * 模块ID
     */
    @SerializedName("feedId")
    private val feedId: String? = "",

    /**
     * Banner 链接
     */
    @SerializedName("bannerUrl")
    val bannerUrl: String? = null,

    /**
     * 排序
     */
    @SerializedName("sort")
    private val sort: Long? = null,

    ) : Parcelable
