/*
 * Carries the screen name and screen id of an article list refresh, written by Gson as screen and
 * screen_id. No setters are declared, so values come through the constructor; equals, hashCode and
 * toString use both fields.
 */
package com.sg.selsadex.core.analytic.tracking.params

import com.selsadex.tracking.data.tracking.ParamsInfo
import com.google.gson.annotations.SerializedName

class ArticleListRefreshParamsInfo(
    @field:SerializedName("screen")
    private var screen: String? = null,
    @field:SerializedName("screen_id")
    private var screenId: String? = null,
) : ParamsInfo() {

    override fun toString(): String {
        return "ArticleListRefreshParamsInfo(" +
                "screen=$screen, " +
                "screenId=$screenId" +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArticleListRefreshParamsInfo) return false

        // 只要存在不相等, 就终止判断
        if (screen != other.screen) {
            return false
        }
        if (screenId != other.screenId) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // e.g. screen null and screenId "x" (hash 120) give 31 * 0 + 120 = 120.
        var result = screen.hashCode()
        result = 31 * result + screenId.hashCode()
        return result
    }

}
