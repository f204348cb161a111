/*
 * Holds one news card that Gson fills from JSON by the SerializedName keys, including nested child
 * cards, and writes it into an Android Parcel. writeToParcel emits the fields in a fixed order, so
 * whatever reads the parcel back must take them in exactly that order. Child cards are written
 * recursively, which lays a card tree out depth-first.
 */
package com.sg.elrenix.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import v5.z_2

data class NewsListInfo(
    @SerializedName("cardHash")
    private val cardHash: String? = "",
    @SerializedName("meta")
    private val meta: TestMetaInfo? = null,
    @SerializedName("name")
    private val name: String? = "",
    @SerializedName("cardType")
    private val cardType: String? = "",
    @SerializedName("cardSizes")
    private val cardSizes: CardSizesInfo? = null,
    @SerializedName("cardTitle")
    private val cardTitle: CardTitleInfo? = null,
    @SerializedName("style")
    private val style: CardStyleInfo? = null,
    @SerializedName("cardFooter")
    private val cardFooter: CardFooterInfo? = null,
    @SerializedName("children")
    private val children: List<NewsListInfo>? = null,
    @SerializedName("item")
    val item: NewsItemInfo? = null,
    @SerializedName("ttsShareUrl")
    private val ttsShareUrl: String? = "",
    @SerializedName("articleKind")
    private val articleKind: String? = null
) : Parcelable {

    // Nullable members are written as a 0/1 presence flag followed by their data
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Strings go straight to writeString, which accepts null, so they need no presence flag.
        dest.writeString(cardHash)
        if (meta == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            meta.writeToParcel(dest, flags)
        }
        dest.writeString(name)
        dest.writeString(cardType)
        if (cardSizes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cardSizes.writeToParcel(dest, flags)
        }
        if (cardTitle == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cardTitle.writeToParcel(dest, flags)
        }
        if (style == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            style.writeToParcel(dest, flags)
        }
        if (cardFooter == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cardFooter.writeToParcel(dest, flags)
        }
        // Children are written as a flag, then a count, then each child in full; two children give
        // 1, 2, child A, child B. A null list writes only 0, while an empty list writes 1, 0.
        if (children == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(children.size)
            for (child in children) {
                child.writeToParcel(dest, flags)
            }
        }
        if (item == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            item.writeToParcel(dest, flags)
        }
        // These two strings end the record; adding a field means changing the writer and the
        // reader at the same position.
        dest.writeString(ttsShareUrl)
        dest.writeString(articleKind)
    }

    /**
     * No special content flags are reported for this object.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsListInfo> = z_2()
    }
}
