/*
 * Carries one data exposure event: the exposed item id, recommendation id, a list of item ids,
 * position and experiment and variant ids, written by Gson under snake_case keys. No setters are
 * declared, so values come through the constructor. equals, hashCode and toString cover all six
 * fields in constructor order.
 */
package com.sg.selsadex.core.analytic.tracking.params

import com.selsadex.tracking.data.tracking.ParamsInfo
import com.google.gson.annotations.SerializedName

class DataExposeParamsInfo(
    @field:SerializedName("item_id")
    private var itemId: String? = null,
    @field:SerializedName("recommend_id")
    private var recommendId: String? = null,
    @field:SerializedName("items")
    private var items: List<String>? = null,
    @field:SerializedName("position")
    private var position: Long? = null,
    @field:SerializedName("variant_id")
    private var variantId: String? = null,
    @field:SerializedName("experiment_id")
    private var experimentId: String? = null,
) : ParamsInfo() {

    override fun toString(): String {
        return "DataExposeParamsInfo(" +
                "itemId=$itemId, " +
                "recommendId=$recommendId, " +
                "items=$items, " +
                "position=$position, " +
                "variantId=$variantId, " +
                "experimentId=$experimentId" +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataExposeParamsInfo) return false

        // 只要存在不相等, 就终止判断
        if (itemId != other.itemId) {
            return false
        }
        if (recommendId != other.recommendId) {
            return false
        }
        // List equality compares elements in order, so the same ids in a different order make the
        // instances unequal; a null list equals only null.
        if (items != other.items) {
            return false
        }
        if (position != other.position) {
            return false
        }
        if (variantId != other.variantId) {
            return false
        }
        if (experimentId != other.experimentId) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = itemId.hashCode()
        result = 31 * result + recommendId.hashCode()
        // The list contributes a hash built from its elements, and a null list counts 0,
        // consistent with the check in equals.
        result = 31 * result + items.hashCode()
        result = 31 * result + position.hashCode()
        result = 31 * result + variantId.hashCode()
        result = 31 * result + experimentId.hashCode()
        return result
    }

}
