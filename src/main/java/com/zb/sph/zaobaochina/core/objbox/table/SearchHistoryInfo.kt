package com.zb.sph.zaobaochina.core.objbox.table

import android.os.Parcel
import android.os.Parcelable
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.NameInDb

@Entity
@NameInDb("tb_search_history")
data class SearchHistoryInfo(
    @Id
    @NameInDb("id")
    var id: Long? = 0,

    @NameInDb("keyword")
    val keyword: String? = null,

    @NameInDb("create_time")
    val createTime: Long? = 0,

    @NameInDb("update_time")
    val updateTime: Long? = 0,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SearchHistoryInfo> {
        override fun createFromParcel(parcel: Parcel): SearchHistoryInfo {
            // Each nullable Long is read as an int flag and then, only if the flag is positive, a
            // long; keyword goes straight through readString, which keeps null.
            return SearchHistoryInfo(
                id = if (parcel.readInt() > 0) parcel.readLong() else null,
                keyword = parcel.readString(),
                createTime = if (parcel.readInt() > 0) parcel.readLong() else null,
                updateTime = if (parcel.readInt() > 0) parcel.readLong() else null,
            )
        }

        override fun newArray(size: Int): Array<SearchHistoryInfo?> {
            return arrayOfNulls(size)
        }

        /** Same row (id, keyword, createTime) with a new updateTime, so a put updates it in place. */
        fun copyWithUpdateTime(item: SearchHistoryInfo, updateTime: Long): SearchHistoryInfo =
            item.copy(updateTime = updateTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order and flag layout must match createFromParcel. A null value writes only the 0
     * flag, so a present value writes a positive flag before the long.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        when (id) {
            null -> dest.writeInt(0)
            else -> { dest.writeInt(1); dest.writeLong(id!!) }
        }
        dest.writeString(keyword)
        when (createTime) {
            null -> dest.writeInt(0)
            else -> { dest.writeInt(1); dest.writeLong(createTime!!) }
        }
        when (updateTime) {
            null -> dest.writeInt(0)
            else -> { dest.writeInt(1); dest.writeLong(updateTime!!) }
        }
    }
}
