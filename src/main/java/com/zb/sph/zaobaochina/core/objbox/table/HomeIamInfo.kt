/*
 * Holds one ObjectBox row of tb_home_iam with an IAM id, its republish version, how often it was
 * shown and when it was last shown, and lets that row travel in a Parcel. writeToParcel and
 * createFromParcel must keep the same field order: the id flag and value, then iamId,
 * republishVersion, showTimes and lastShowTime.
 */
package com.zb.sph.zaobaochina.core.objbox.table

import android.os.Parcel
import android.os.Parcelable
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.NameInDb

@Entity
@NameInDb("tb_home_iam")
class HomeIamInfo(
    @Id
    @NameInDb("id")
    var id: Long? = 0,

    @NameInDb("iamId")
    val iamId: Int = 0,

    @NameInDb("republish_version")
    val republishVersion: Int = 0,

    @NameInDb("showTimes") // IAM 已显示的次数
    var showTimes: Int = 0,

    @NameInDb("lastShowTime") // IAM 上次显示的时间
    var lastShowTime: Long = 0L
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<HomeIamInfo> {
        override fun createFromParcel(parcel: Parcel): HomeIamInfo {
            return HomeIamInfo(
                id = if (parcel.readInt() > 0) parcel.readLong() else null,
                iamId = parcel.readInt(),
                republishVersion = parcel.readInt(),
                showTimes = parcel.readInt(),
                lastShowTime = parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<HomeIamInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null id writes only the 0 flag, while a non-null id writes 1 and then the long, so
        // createFromParcel reads the long only when the flag is positive.
        when(id) {
            null-> dest.writeInt(0)
            else -> { dest.writeInt(1); dest.writeLong(id!!) }
        }
        dest.writeInt(iamId)
        dest.writeInt(republishVersion)
        dest.writeInt(showTimes)
        dest.writeLong(lastShowTime)
    }
}
