package com.sg.selsadex.core.analytic.tracking.params

import com.selsadex.tracking.data.tracking.ParamsInfo
import com.google.gson.annotations.SerializedName

/**
 * stay	Long	页面停留的 timing
isRelaunch	bool	是否 relaunch过
pageName	String	页面的name
screen_id	String	screen id
item_id	String	item id（如果有）
 */
open class PageTimingParamsInfo(
    @field:SerializedName("stay")
    private var pageTiming: Long? = null,
    @field:SerializedName("relaunch")
    private var isRelaunch: Boolean? = null,
    @field:SerializedName("page_name")
    private var pageName: String? = null,
    @field:SerializedName("screen_id")
    private var screenId: String? = null,
    @field:SerializedName("item_id")
    private var itemId: String? = null,
) : ParamsInfo() {

    fun setItemId(itemId: String?) {
        this.itemId = itemId
    }
}
