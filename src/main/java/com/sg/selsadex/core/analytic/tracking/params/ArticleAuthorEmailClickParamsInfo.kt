/*
 * Carries the email of a clicked article author, written by Gson under author_email, with a setter
 * and equals, hashCode and toString that all depend on that one field.
 */
package com.sg.selsadex.core.analytic.tracking.params

import com.selsadex.tracking.data.tracking.ParamsInfo
import com.google.gson.annotations.SerializedName

class ArticleAuthorEmailClickParamsInfo(
    @field:SerializedName("author_email")
    private var authorEmail: String? = null,
) : ParamsInfo() {

    fun setAuthorEmail(authorEmail: String?) {
        this.authorEmail = authorEmail
    }

    override fun toString(): String {
        return "ArticleAuthorEmailClickParamsInfo(authorEmail=$authorEmail)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArticleAuthorEmailClickParamsInfo) return false

        // 只要存在不相等, 就终止判断
        if (authorEmail != other.authorEmail) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // A null email hashes to 0, so two null-email instances are equal and share a hash.
        var result = authorEmail.hashCode()
        return result
    }

}
