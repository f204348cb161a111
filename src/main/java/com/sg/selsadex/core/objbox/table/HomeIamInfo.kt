/*
 * Records in ObjectBox table tb_home_iam how often a home-page IAM popup, keyed by iamId and
 * republishVersion, has been shown and when it was last shown. showTimes and lastShowTime are var,
 * so a stored record can be updated in place. As a Parcelable, its writeToParcel fixes the order
 * that InfoParcelCreator must read back.
 */
package com.sg.selsadex.core.objbox.table

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.NameInDb

/**
 * 首页 IAM 弹框记录表
 */
@StabilityInferred(parameters = 0)
@Entity
@NameInDb("tb_home_iam")
class HomeIamInfo(
    @NameInDb("id")
    @Id
    var id: Long? = 0,
    @NameInDb("iamId")
    val iamId: Int = 0,
    @NameInDb("republish_version")
    val republishVersion: Int = 0,
    @NameInDb("showTimes")
    var showTimes: Int = 0,
    @NameInDb("lastShowTime")
    var lastShowTime: Long = 0,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = InfoParcelCreator<HomeIamInfo>(1)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // 可空的id先写入标记位
        val id = this.id
        // A null id writes just 0; otherwise 1 and the id follow.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(id)
        }
        dest.writeInt(iamId)
        dest.writeInt(republishVersion)
        dest.writeInt(showTimes)
        dest.writeLong(lastShowTime)
    }
}
