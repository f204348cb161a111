/*
 * Holds the three optional navigation targets that Gson reads from the JSON keys open_url,
 * open_article and open_tag, and gives them value equality and a readable string form.
 */
package com.sg.elrenix.model

import com.google.gson.annotations.SerializedName

class WebNavigationInfo(

    @SerializedName("open_url")
    val openUrl: String? = null,

    @SerializedName("open_article")
    val openArticle: String? = null,

    @SerializedName("open_tag")
    val openTag: OpenTag? = null
) {
    override fun toString(): String {
        return "WebNavigationInfo(openUrl=$openUrl, openArticle=$openArticle, openTag=$openTag)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebNavigationInfo) return false
        if (openUrl != other.openUrl) return false
        if (openArticle != other.openArticle) return false
        if (openTag != other.openTag) return false
        return true
    }

    /**
     * Folds the three hashes together with the factor 31 and counts null as 0, so instances that
     * equals matches always hash alike.
     */
    override fun hashCode(): Int {
        var result = openUrl?.hashCode() ?: 0
        result = 31 * result + (openArticle?.hashCode() ?: 0)
        result = 31 * result + (openTag?.hashCode() ?: 0)
        return result
    }

}
