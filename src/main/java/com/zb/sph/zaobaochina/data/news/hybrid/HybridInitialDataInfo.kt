/*
 * Holds the initial data for a hybrid page, which Gson maps from JSON by the SerializedName keys.
 * It also implements Parcelable by hand. writeToParcel and Creator.createFromParcel must handle
 * the fields in the same order and format.
 */
package com.zb.sph.zaobaochina.data.news.hybrid

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HybridInitialDataInfo(
    @SerializedName("skeleton")
    val skeleton: Boolean? = true,
    @SerializedName("templateName")
    val templateName: String? = null,
    @SerializedName("sectionName")
    val sectionName: String? = null,
    @SerializedName("analyticsParams")
    val analyticsParams: HybridAnalyticsParamsInfo? = null,
    @SerializedName("hasPreArticle")
    val hasPreArticle: Boolean = false,
    @SerializedName("hasNextArticle")
    val hasNextArticle: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Nullable values are prefixed with a presence flag
            if (skeleton == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // For example, skeleton = false writes 1 then 0, but null writes only 0, so the
                // reader must skip the second read.
                writeInt(if (skeleton) 1 else 0)
            }
            writeString(templateName)
            writeString(sectionName)
            if (analyticsParams == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The nested object writes its fields inline after the flag, and its parcelize
                // creator reads them back.
                analyticsParams.writeToParcel(dest, flags)
            }
            writeInt(if (hasPreArticle) 1 else 0)
            writeInt(if (hasNextArticle) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<HybridInitialDataInfo> {
        override fun createFromParcel(parcel: Parcel): HybridInitialDataInfo = with(parcel) {
            // Named arguments are evaluated in the order written, so reads follow the write
            // sequence. Moving one argument shifts every later field.
            HybridInitialDataInfo(
                skeleton = if (readInt() == 0) null else readInt() != 0,
                templateName = readString(),
                sectionName = readString(),
                analyticsParams = if (readInt() != 0) parcelableCreator<HybridAnalyticsParamsInfo>().createFromParcel(parcel) else null,
                hasPreArticle = readInt() != 0,
                hasNextArticle = readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<HybridInitialDataInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, where Android's Parcel looks for it by
         * reflection.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<HybridInitialDataInfo> = Creator()
    }
}
