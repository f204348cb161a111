/*
 * Holds a page's display mode and its loadmore and refresh setting maps, mapped from JSON by Gson,
 * and makes them Parcelable. Each map is written as a presence flag, an entry count, then key and
 * value pairs, with values passed through Parcel.writeValue, so every value must be a type that
 * writeValue supports. On the read side, readMap rebuilds the pairs into a LinkedHashMap, which
 * keeps the order in which they were written.
 */
package com.zb.sph.zaobaochina.data.news

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PageSetting(@SerializedName("displayMode")
                       val displayMode: String? = null,
                       @SerializedName("loadmore")
                       val loadMore: Map<String, Any>? = null,
                       @SerializedName("refresh")
                       val refresh: Map<String, Any>? = null) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with (parcel) {
        writeString(displayMode)
        // A map {"a" = 1} writes flag 1, count 1, key "a", then the tagged value. A null map
        // writes only 0.
        loadMore?.also { loadMore ->
            writeInt(1)
            writeInt(loadMore.size)
            for ((key, value) in loadMore) {
                writeString(key)
                writeValue(value)
            }
        } ?: run { writeInt(0) }
        refresh?.also { refresh ->
            writeInt(1)
            writeInt(refresh.size)
            for ((key, value) in refresh) {
                writeString(key)
                writeValue(value)
            }
        } ?: run { writeInt(0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PageSetting> {
        override fun createFromParcel(parcel: Parcel): PageSetting = with (parcel) {
            PageSetting(
                    readString(),
                    when (readInt()) {
                        0 -> null
                        else -> readMap(parcel)
                    },
                    when (readInt()) {
                        0 -> null
                        else -> readMap(parcel)
                    }
            )
        }

        // Reads the entry count followed by that many key/value pairs.
        private fun readMap(parcel: Parcel): Map<String, Any> {
            val size = parcel.readInt()
            // Built with nullable types because readString and readValue return nullable values;
            // the unchecked cast below presents it as Map<String, Any>.
            val map = LinkedHashMap<String?, Any?>(size)
            repeat(size) {
                // The class's own loader is passed so readValue can resolve Parcelable or
                // Serializable values that are nested in the map.
                map[parcel.readString()] = parcel.readValue(PageSetting::class.java.classLoader)
            }
            @Suppress("UNCHECKED_CAST")
            return map as Map<String, Any>
        }

        override fun newArray(size: Int): Array<PageSetting?> {
            return arrayOfNulls(size)
        }
    }
}
