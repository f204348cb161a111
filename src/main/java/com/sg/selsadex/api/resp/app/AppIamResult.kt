/*
 * Gson and Parcelable model of a banner response: a timestamp that defaults to 0 and a nullable
 * list of AppIamInfo banners.
 */
package com.sg.selsadex.api.resp.app

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.zb.sph.zaobaochina.data.app.AppIamInfo
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppIamResult(
    @SerializedName("timestamp")
    val timestamp: Long? = 0,
    @SerializedName("iamBanners")
    val iamBanners: ArrayList<AppIamInfo>? = null,
) : Parcelable
