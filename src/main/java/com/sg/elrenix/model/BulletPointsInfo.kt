/*
 * Wraps the text of one bullet point, read from the JSON key "point".
 */
package com.sg.elrenix.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class BulletPointsInfo(
    @SerializedName("point")
    val point: String? = ""
) : Parcelable
