/*
 * Carries TTS play time data: item id, percent as a String and duration as a Long, each nullable
 * and written by Gson under its lowercase key. Only setters are added; equals, hashCode and
 * toString are not overridden here.
 */
package com.sg.selsadex.core.analytic.tracking.params

import com.selsadex.tracking.data.tracking.ParamsInfo
import com.google.gson.annotations.SerializedName

/**
 * 字段：
 *  - item_id	string	文章id
 *  - percent	string	播放进度
 *  - duration	long	播放时间
 *
 */
class ArticleTtsPlayTimeParamsInfo(
    @field:SerializedName("item_id")
    private var itemId: String? = null,
    @field:SerializedName("percent")
    private var percent: String? = null,
    @field:SerializedName("duration")
    private var duration: Long? = null,
) : ParamsInfo() {

    fun setDuration(duration: Long?) {
        this.duration = duration
    }

    fun setItemId(itemId: String?) {
        this.itemId = itemId
    }

    fun setPercent(percent: String?) {
        this.percent = percent
    }
}
