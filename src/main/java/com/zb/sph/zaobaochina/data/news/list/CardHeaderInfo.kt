/*
 * Holds a card header parsed from the JSON fields title, show, text, link and menus, and fills the
 * CardBarInfo role with a fixed bar type. Parceling is done by hand. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order: title, show flag, text, link, then
 * menus. Any mismatch shifts every later read.
 */
package com.zb.sph.zaobaochina.data.news.list

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CardHeaderInfo(
    @SerializedName("title")
    override var title: String? = null,
    @SerializedName("show")
    val showTitle: Boolean? = false,
    @SerializedName("text")
    override val text: String? = null,
    @SerializedName("link")
    override val linkInfo: LinkInfo? = null,
    @SerializedName("menus")
    val menus: List<NewsColumnInfo>? = null,
): Parcelable, CardBarInfo {

    /**
     * This value is the same for every instance, whatever fields were parsed.
     */
    override val barType: String?
        get() = "header"

    companion object CREATOR : Parcelable.Creator<CardHeaderInfo> {
        override fun createFromParcel(parcel: Parcel): CardHeaderInfo {
            val title = parcel.readString()
            // This reads two ints: a presence flag, then the boolean as 0 or 1. For example, true
            // was written as 1,1 and false as 1,0, while a lone 0 gives null.
            val showTitle = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val text = parcel.readString()
            // LinkInfo reads its own fields inline from the stream, matching
            // linkInfo.writeToParcel in the writer.
            val linkInfo = if (parcel.readInt() == 0) null else LinkInfo.CREATOR.createFromParcel(parcel)
            var menus: ArrayList<NewsColumnInfo>? = null
            // After the flag come a count and then that many NewsColumnInfo bodies, so two menus
            // appear as 1, 2, entry, entry.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<NewsColumnInfo>(size)
                for (i in 0 until size) {
                    list.add(parcelableCreator<NewsColumnInfo>().createFromParcel(parcel))
                }
                menus = list
            }
            return CardHeaderInfo(
                title,
                showTitle,
                text,
                linkInfo,
                menus
            )
        }

        override fun newArray(size: Int): Array<CardHeaderInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    // Each nullable value is preceded by an int flag: 0 for null, 1 when the value follows.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        val showTitle = this.showTitle
        if (showTitle == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (showTitle) 1 else 0)
        }
        dest.writeString(text)
        val linkInfo = this.linkInfo
        if (linkInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            linkInfo.writeToParcel(dest, flags)
        }
        val menus = this.menus
        if (menus == null) {
            dest.writeInt(0)
            // Returning early works only because menus is the last value written, so any field
            // written after it would be skipped here.
            return
        }
        dest.writeInt(1)
        dest.writeInt(menus.size)
        for (menu in menus) {
            menu.writeToParcel(dest, flags)
        }
    }

}
