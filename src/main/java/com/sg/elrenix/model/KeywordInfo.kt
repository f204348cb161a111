/*
 * Holds a keyword entry that Gson fills from JSON and that Parcelize makes passable as a
 * Parcelable.
 */
package com.sg.elrenix.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Only name and code are readable from outside, while id and feed are private but still
 * deserialized and parcelled.
 */
@Parcelize
data class KeywordInfo (
    @SerializedName("id"    ) private val id      : String? = "",
    @SerializedName("name"  ) val name    : String? = "",
    @SerializedName("code"  ) val code    : String? = "",
    @SerializedName("feed"  ) private val feed    : String? = ""
) : Parcelable
