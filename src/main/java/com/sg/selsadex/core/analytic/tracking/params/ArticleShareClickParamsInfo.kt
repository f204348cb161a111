/*
 * Extends ShareParamsInfo with an article item_id, passing shareType (default "system"), channel
 * and shareContent up to it; it declares no equals, hashCode or toString of its own.
 */
package com.sg.selsadex.core.analytic.tracking.params

import com.selsadex.tracking.data.tracking.params.ShareParamsInfo
import com.google.gson.annotations.SerializedName

class ArticleShareClickParamsInfo(
    itemId: String? = null,
    shareType: String? = "system",
    channel: String? = null,
    shareContent: String? = null,
) : ShareParamsInfo(
    shareType,
    channel,
    shareContent,
) {

    @field:SerializedName("item_id")
    private var itemId: String? = itemId

    fun getItemId(): String? {
        return itemId
    }

    fun setItemId(itemId: String?) {
        this.itemId = itemId
    }

}
