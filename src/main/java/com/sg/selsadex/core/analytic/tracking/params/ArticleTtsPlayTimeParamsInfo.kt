package com.sg.selsadex.core.analytic.tracking.params

import com.selsadex.tracking.data.tracking.ParamsInfo
import w5.b_2

/**
 * 字段：
 *  - item_id	string	文章id
 *  - percent	string	播放进度
 *  - duration	long	播放时间
 *
 */
class ArticleTtsPlayTimeParamsInfo(
    @field:b_2("item_id")
    private var itemId: String? = null,
    @field:b_2("percent")
    private var percent: String? = null,
    @field:b_2("duration")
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
