/*
 * Holds optional extra data from a news page response, mapped from JSON by Gson through the
 * SerializedName keys, and makes it Parcelable. writeToParcel writes the three fields in a fixed
 * order, and CREATOR reads them back in that same order, so both must change together.
 */
package com.zb.sph.zaobaochina.data.news

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ExtraData(@SerializedName("revisionId")
                     val revisionId: String? = null,
                     @SerializedName("highLights")
                     val highLights: List<String>? = null,
                     @SerializedName("total")
                     val total: Int? = null) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with (parcel) {
        writeString(revisionId)
        writeStringList(highLights)
        // The nullable total is stored as a presence flag, so total = 5 writes 1 then 5, while
        // null writes only 0.
        when (total) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                writeInt(total)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExtraData> {
        override fun createFromParcel(parcel: Parcel): ExtraData = with (parcel) {
            ExtraData(
                    readString(),
                    createStringArrayList(),
                    when (readInt()) {
                        // A flag of 0 restores null; any other flag means the next int is the
                        // total, matching the layout written above.
                        0 -> null
                        else -> readInt()
                    }
            )
        }

        override fun newArray(size: Int): Array<ExtraData?> {
            return arrayOfNulls(size)
        }
    }
}
