/*
 * Holds one video's JSON fields as Gson reads them, all nullable strings, duration and publication
 * time included; only id, title and image are publicly readable.
 */
package com.sg.elrenix.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoDataInfo(
    @SerializedName("id") val id: String? = "",
    @SerializedName("title") val title: String? = "",
    @SerializedName("duration") private val duration: String? = "",
    @SerializedName("image") val image: String? = "",
    @SerializedName("uri") private val uri: String? = "",
    @SerializedName("publicationTime") private val publicationTime: String? = "",
) : Parcelable
