/*
 * Keeps one search keyword with its creation and update times as an ObjectBox entity in
 * tb_search_history, and makes it Parcelable so it can be passed between components. writeToParcel
 * sets the field order that InfoParcelCreator must read back.
 */
package com.sg.selsadex.core.objbox.table

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.NameInDb

/**
 * 搜索历史记录实体类
 */
@StabilityInferred(parameters = 0)
@Entity
@NameInDb("tb_search_history")
data class SearchHistoryInfo(
    @Id
    @NameInDb("id")
    var id: Long? = 0,
    /**
     * 关键字
     */
    @NameInDb("keyword")
    val keyword: String? = null,

    /**
     * 创建时间
     */
    @NameInDb("create_time")
    val createTime: Long? = 0,
    /**
     * 更新时间
     */
    @NameInDb("update_time")
    val updateTime: Long? = 0,

    ): Parcelable {
    companion object {
        @JvmField
        val CREATOR = InfoParcelCreator<SearchHistoryInfo>(2)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // 可空的Long字段先写入标记位
        val id = this.id
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(id)
        }
        // writeString accepts a null keyword directly, so no flag is needed.
        dest.writeString(keyword)
        // Each nullable Long gets a 0 or 1 flag before its value: a null createTime with
        // updateTime 7 writes 0, then 1 and 7.
        if (createTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(createTime)
        }
        if (updateTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(updateTime)
        }
    }
}
