/*
 * Wraps an optional card style, read by Gson from the style key and made Parcelable.
 */
package com.sg.elrenix.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class SashInfo(
    @SerializedName("style") private val style: CardStyleInfo? = null
) : Parcelable
