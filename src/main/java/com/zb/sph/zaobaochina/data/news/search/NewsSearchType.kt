/*
 * Two search orderings, each with a name that valueOf maps back to the object and a separate sort
 * type string for the search API.
 */
package com.zb.sph.zaobaochina.data.news.search

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class NewsSearchType private constructor(val name: String): Parcelable {
    @Parcelize data object Latest: NewsSearchType("latest")
    @Parcelize data object Relevant: NewsSearchType("relevant")

    companion object {
        @JvmStatic
        val NewsSearchType.searchApiType: String
            get() = when(this) {
                Relevant -> "relevancydate"
                Latest -> "date"
            }

        @JvmStatic
        fun valueOf(name: String): NewsSearchType {
            // Any name other than "relevant", including an unknown or misspelled one, falls back
            // to Latest.
            return when(name) {
                Relevant.name -> Relevant
                else -> Latest
            }
        }
    }

}
