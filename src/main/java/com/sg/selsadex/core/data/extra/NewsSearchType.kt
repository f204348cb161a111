/*
 * Models the news search orderings as a parcelable sealed hierarchy; each object carries the name
 * string that identifies it.
 */
package com.sg.selsadex.core.data.extra

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
sealed class NewsSearchType private constructor(
    val name: String,
) : Parcelable {
    @Parcelize
    data object Latest : NewsSearchType("latest")

    @Parcelize
    data object Relativity : NewsSearchType("relativity")

    companion object {
    }
}
