/*
 * Holds one tracking log row whose JSON keys reuse the table's column names, and moves it between
 * Android components as a Parcelable. Writing and reading must keep the same field order.
 */
package com.selsadex.analyze.data.database.table

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TrackingLogInfo(
    @SerializedName(COLUMN_ID)
    var logItemId: Long? = 0,
    @SerializedName(COLUMN_LOG_TEXT)
    var logInfo: String = "",

    @SerializedName(COLUMN_LOG_TYPE)
    var logType: String = "",

    @SerializedName(COLUMN_CREATED_DATE)
    var createdDate: Long = 0,

    @SerializedName(COLUMN_UPDATED_DATE)
    var updatedDate: Long = 0
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<TrackingLogInfo> {
            // Reads the presence flag first: 0 means the id was null, otherwise the next long is
            // the id; a null string falls back to empty.
            override fun createFromParcel(parcel: Parcel) = TrackingLogInfo(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString() ?: "", parcel.readString() ?: "",
                parcel.readLong(), parcel.readLong()
            )

            override fun newArray(size: Int) = arrayOfNulls<TrackingLogInfo>(size)
        }

        const val TB_NAME = "tb_tracking_logs"
        const val COLUMN_ID = "id"
        const val COLUMN_LOG_TEXT = "log_text"
        const val COLUMN_LOG_TYPE = "log_type"
        const val COLUMN_CREATED_DATE = "created_date"
        const val COLUMN_UPDATED_DATE = "updated_date"

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes 0 for a null id, or 1 followed by the id, so a stored id of 0 stays distinct from
     * null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (logItemId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(logItemId!!)
        }
        out.writeString(logInfo)
        out.writeString(logType)
        out.writeLong(createdDate)
        out.writeLong(updatedDate)
    }
}
