/*
 * Carries the item id reported when TTS play starts, written by Gson as item_id; equals, hashCode
 * and toString depend on that id alone, and a setter lets it be filled after construction.
 */
package com.sg.selsadex.core.analytic.tracking.params

import com.selsadex.tracking.data.tracking.ParamsInfo
import com.google.gson.annotations.SerializedName

/**
 * 字段：
 *  - item_id	string	文章id
 *
 */
class ArticleTtsStartPlayParamsInfo(
    @field:SerializedName("item_id")
    private var itemId: String? = null,
) : ParamsInfo() {

    fun setItemId(itemId: String?) {
        this.itemId = itemId
    }

    override fun toString(): String {
        return "ArticleTtsStartPlayParamsInfo(itemId=$itemId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArticleTtsStartPlayParamsInfo) return false

        // 只要存在不相等, 就终止判断
        if (itemId != other.itemId) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // A null itemId hashes to 0, in line with equals, where two nulls count as equal.
        var result = itemId.hashCode()
        return result
    }

}
