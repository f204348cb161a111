/*
 * Carries one article click for tracking: item id, title, click position, recommendation id and
 * experiment and variant ids, each written by Gson under its snake_case key. All fields start null
 * and are filled through the constructor or the setters; equals, hashCode and toString are built
 * from all six fields in the same order.
 */
package com.sg.selsadex.core.analytic.tracking.params

import com.selsadex.tracking.data.tracking.ParamsInfo
import com.google.gson.annotations.SerializedName

/**
 * item_id	文章id
 * item_title	item title
 * position	点击位置
 * recommend_id	推荐ID
 * experiment_id	实验ID
 * variant_id	实验变量ID
 */
class ArticleClickParamsInfo(
    @field:SerializedName("item_id")
    private var itemId: String? = null,
    @field:SerializedName("item_title")
    private var itemTitle: String? = null,
    @field:SerializedName("position")
    private var position: Long? = null,
    @field:SerializedName("recommend_id")
    private var recommendId: String? = null,
    @field:SerializedName("experiment_id")
    private var experimentId: String? = null,
    @field:SerializedName("variant_id")
    private var variantId: String? = null,
) : ParamsInfo() {

    fun setExperimentId(experimentId: String?) {
        this.experimentId = experimentId
    }

    fun setItemId(itemId: String?) {
        this.itemId = itemId
    }

    fun setItemTitle(itemTitle: String?) {
        this.itemTitle = itemTitle
    }

    fun setPosition(position: Long?) {
        this.position = position
    }

    fun setRecommendId(recommendId: String?) {
        this.recommendId = recommendId
    }

    fun setVariantId(variantId: String?) {
        this.variantId = variantId
    }

    override fun toString(): String {
        return "ArticleClickParamsInfo(" +
                "itemId=$itemId, " +
                "itemTitle=$itemTitle, " +
                "position=$position, " +
                "recommendId=$recommendId, " +
                "experimentId=$experimentId, " +
                "variantId=$variantId" +
                ")"
    }

    /**
     * Two instances are equal only when all six fields match, with null equal to null; the first
     * mismatching field returns false at once.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArticleClickParamsInfo) return false

        // 只要存在不相等, 就终止判断
        if (itemId != other.itemId) {
            return false
        }
        if (itemTitle != other.itemTitle) {
            return false
        }
        if (position != other.position) {
            return false
        }
        if (recommendId != other.recommendId) {
            return false
        }
        if (experimentId != other.experimentId) {
            return false
        }
        if (variantId != other.variantId) {
            return false
        }

        return true
    }

    /**
     * Combines the six field hashes in the equals order with the usual 31 multiplier, a null field
     * counting 0; e.g. itemId "a" (97) with the rest null gives 97, 3007, 93217, 2889727,
     * 89581537, then wraps on Int overflow to -1517939649.
     */
    override fun hashCode(): Int {
        var result = itemId.hashCode()
        result = 31 * result + itemTitle.hashCode()
        result = 31 * result + position.hashCode()
        result = 31 * result + recommendId.hashCode()
        result = 31 * result + experimentId.hashCode()
        result = 31 * result + variantId.hashCode()
        return result
    }

}
