/*
 * Holds three tracking payloads, each a raw JSON string stored under the keys ga, zbcom and
 * bytePlus. It moves them through a Parcel as three strings in a fixed order. Each getter turns
 * one payload into a map on demand, and all three share the same steps, so a change to parsing
 * belongs in all three.
 */
package com.zb.sph.zaobaochina.data.news.list

import android.os.Parcel
import android.os.Parcelable

import logging.AppLogger

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

data class Tracking(
    @SerializedName("ga")
    val ga: String? = null,
    @SerializedName("zbcom")
    val zbcom: String? = null,
    @SerializedName("bytePlus")
    val bytePlus: String? = null,
) : Parcelable {
    /**
     * Reads must match writeToParcel's order: ga, then zbcom, then bytePlus.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ga)
        parcel.writeString(zbcom)
        parcel.writeString(bytePlus)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns null when ga is null, blank, or not valid JSON for a string-keyed map, and a parse
     * failure is logged rather than thrown. With no type adapter registered, Gson returns JSON
     * numbers as Double, so {"n":1} yields n = 1.0.
     */
    fun getGaMap(): Map<String, Any>? {
        return this.ga?.let {
            var map: Map<String, Any>? = null
            try {
                // Whitespace-only input is skipped here, which leaves map null without calling
                // Gson.
                if (it.trim().isNotEmpty()) {
                    map = GsonBuilder().serializeNulls().create()
                        .fromJson(it, object : TypeToken<Map<String, Any>>() {}.type)
                }
            } catch (e: Exception) {
                AppLogger.logError("GsonUtils", e)
            }
            map
        }
    }

    fun getZbcomMap(): Map<String, Any>? {
        return this.zbcom?.let {
            var map: Map<String, Any>? = null
            try {
                if (it.trim().isNotEmpty()) {
                    map = GsonBuilder().serializeNulls().create()
                        .fromJson(it, object : TypeToken<Map<String, Any>>() {}.type)
                }
            } catch (e: Exception) {
                AppLogger.logError("GsonUtils", e)
            }
            map
        }
    }

    fun getBytePlusMap(): Map<String, Any>? {
        return this.bytePlus?.let {
            var map: Map<String, Any>? = null
            try {
                if (it.trim().isNotEmpty()) {
                    map = GsonBuilder().serializeNulls().create()
                        .fromJson(it, object : TypeToken<Map<String, Any>>() {}.type)
                }
            } catch (e: Exception) {
                AppLogger.logError("GsonUtils", e)
            }
            map
        }
    }

    companion object CREATOR : Parcelable.Creator<Tracking> {
        override fun createFromParcel(parcel: Parcel): Tracking {
            return Tracking(parcel)
        }

        override fun newArray(size: Int): Array<Tracking?> {
            return arrayOfNulls(size)
        }
    }
}
