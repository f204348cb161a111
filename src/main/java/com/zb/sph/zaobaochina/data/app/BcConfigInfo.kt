/*
 * Holds configuration strings that Gson reads from JSON keys such as accountId, policyKey and
 * fastUrl and stores under differently named Kotlin properties. The result can be passed between
 * Android components as a Parcelable.
 */
package com.zb.sph.zaobaochina.data.app

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The first four properties are var, so callers can overwrite them after parsing. The others are
 * read-only, and every property is null when its key is missing.
 */
@Parcelize
data class BcConfigInfo (
    @SerializedName(value = "accountId") var bcVideoAccount: String? = null,
    @SerializedName(value = "policyKey") var bcVideoPolicy: String? = null,
    @SerializedName(value = "fastUrl") var bcVideoProxy: String? = null,
    @SerializedName(value = "baseUrl") var bcBaseUrl: String? = null,
    @SerializedName(value = "embedId") val embedId: String? = null,
    @SerializedName(value = "playlistPlayerId") val playlistPlayerId: String? = null,
    @SerializedName(value = "singlePlayerId") val singlePlayerId: String? = null,
    @SerializedName(value = "videosListId") val videosListId: String? = null,
    @SerializedName(value = "url") val url: String? = null
): Parcelable
