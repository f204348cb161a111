/*
 * Maps a log row to an ObjectBox table and lets Android pass it between components as a
 * Parcelable. The parcel layout is a presence flag for the id, then the id, the two strings, and
 * the creation time.
 */
package com.sg.selsadex.core.objbox.table

import android.os.Parcel
import android.os.Parcelable
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.NameInDb

@Entity
@NameInDb("tb_recommend")
data class RecommendInfo (
    @Id
    @NameInDb("id")
    var logItemId : Long? = 0L,
    @NameInDb("logInfo")
    val logInfo: String = "",
    @NameInDb("logType")
    val logType: String = "",
    @NameInDb("createdDate")
    val createdDate: Long = 0L,
    ) : Parcelable{

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecommendInfo> = object : Parcelable.Creator<RecommendInfo> {
            override fun createFromParcel(parcel: Parcel): RecommendInfo {
                // Reads fields in exactly the order writeToParcel writes them. A flag of 0
                // restores a null id; any other flag is followed by the long id.
                return RecommendInfo(
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<RecommendInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The leading int records whether the id is null, because a bare long cannot carry null
        // across the parcel.
        logItemId.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(it)
            }
        }

        parcel.writeString(logInfo)
        parcel.writeString(logType)
        parcel.writeLong(createdDate)
    }
}
