/*
 * Keeps the abtest and recommend JSON objects as untyped maps, made Parcelable with values written
 * by Parcel.writeValue.
 */
package com.sg.elrenix.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class TestMetaInfo(
    @SerializedName("abtest") val abtest: Map<String, @RawValue Any>? = null,
    @SerializedName("recommend") val recommend: Map<String, @RawValue Any>? = null
) : Parcelable
