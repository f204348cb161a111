/*
 * Pairs an ad slot id with its frame. The frame defaults to a zero-filled AdsFrameDataInfo.
 */
package com.sg.elrenix.model

import com.google.gson.annotations.SerializedName

data class AdsEventFrameData(

    /**
     * 广告位id
     */
    @SerializedName("id")
    val id: String,

    /**
     * 广告位配置
     */
    @SerializedName("adsFrameData")
    val adsFrameData: AdsFrameDataInfo = AdsFrameDataInfo(),

)
