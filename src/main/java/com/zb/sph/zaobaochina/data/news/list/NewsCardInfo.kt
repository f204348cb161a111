/*
 * Models one news card that Gson decodes from JSON. Several fields come in two forms: childNodes
 * or children, layoutType or cardSizes, and sceneTitle or name. Computed properties pick one form.
 * The getNewsCardType extension maps a card to a NewsCardType by its layout type, then by its
 * fallback names, and then refines the video and advertisement cases; the children property uses
 * it to drop cards of Unknown type. Parceling is written by hand, so writeToParcel and
 * CREATOR.createFromParcel must read and write fields in the same order, with a 0/1 int flag ahead
 * of each nullable object, map, list or number.
 */
package com.zb.sph.zaobaochina.data.news.list

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardType
import util.orElse
import java.util.UUID

data class NewsCardInfo(
    @SerializedName("cardHash")
    val cardHash: String? = UUID.randomUUID().toString(),

    @SerializedName("meta")
    val meta: Map<String, Any>? = null,

    @SerializedName("additional")
    val additional: Map<String, Any>? = null,

    @SerializedName("tracking")
    val tracking: Tracking? = null,

    @SerializedName("sceneTitle")
    val sceneTitleNew: String? = null,

    @SerializedName("name")
    val nameOld: String? = null,

    @SerializedName("sceneId")
    val sceneId: String? = null,

    @SerializedName("testId")
    val testId: String? = null,

    @SerializedName("cardSizes")
    var cardSizesOld: CardSizesInfo? = null,

    @SerializedName("layoutType")
    var layoutTypeNew: String? = null,

    @SerializedName("fallbackName")
    var fallbackName: List<String>? = null,

    @SerializedName("layout")
    var layout: CardStyleInfo? = null,

    @SerializedName("header")
    var header: CardHeaderInfo? = null,

    @SerializedName("footer")
    var footer: CardFooterInfo? = null,

    @SerializedName("childNodes")
    var childNodes: List<NewsCardInfo>? = null,

    @SerializedName("children")
    val childrenOld: List<NewsCardInfo>? = null,

    @SerializedName("item")
    var item: NewsItemInfo? = null,

    @SerializedName("ttsShareUrl")
    val ttsShareUrl: String? = "",

    @SerializedName("articleKind")
    val articleKind: String? = null,

    @SerializedName("link")
    val link: LinkInfo? = null,

    @SerializedName("tracking_position")
    var trackingPosition: Int? = null,

    @Transient
    var isSelected: Boolean? = false,

) : Parcelable {

    // Declared in the body rather than the constructor, so it is left out of equals, hashCode,
    // copy and the Parcel; after a round trip through a Parcel it is false again.
    @Transient
    var adVisible = false

    // The filter on childNodes returns a list whenever childNodes is non-null, so childrenOld is
    // used only when childNodes is null. An empty childNodes gives an empty list and does not fall
    // back. Children whose type resolves to Unknown are dropped.
    val children: List<NewsCardInfo>
        get() = childNodes?.filter {
            it.getNewsCardType() != NewsCardType.Unknown
        } ?: childrenOld?.filter {
            it.getNewsCardType() != NewsCardType.Unknown
        } ?: emptyList()

    // Prefers layoutTypeNew, then the compact value of cardSizesOld, and otherwise returns an
    // empty string, so it is never null. For example, with layoutTypeNew null and compact "x", it
    // returns "x".
    val layoutType: String
        get() = layoutTypeNew ?: cardSizesOld?.compact ?: ""

    // The as? cast gives null when meta is null, has no "recommend" key, or holds a value that is
    // not a Map.
    val metaRecommend: Map<String, Any>?
        get() = meta?.get("recommend") as? Map<String, Any>

    // Picks the first image whose getImg() with default arguments is non-empty, then returns that
    // image's getImg with the given flags. It returns null when there is no item, no article data,
    // or no such image.
    fun getImageFromArticleData(
        isFullPath: Boolean = false,
        isRotator: Boolean = false,
    ): String? {
        return item?.articleData?.images?.firstOrNull { !it.getImg().isNullOrEmpty() }
            ?.getImg(isFullPath, isRotator)
    }

    // The result is kept only when non-empty, so an empty title from either source becomes null.
    val sceneTitle: String?
        get() = sceneTitleNew.orElse { nameOld ?: "" }.takeIf { !it.isNullOrEmpty() }

    // Each nullable field is preceded by 0 for null or 1 for present; createFromParcel reads that
    // flag before deciding whether to read the value.
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(cardHash)
        val meta = meta
        if (meta == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The entry count follows the presence flag so the reader knows how many key/value
            // pairs to read back.
            dest.writeInt(meta.size)
            for ((key, value) in meta) {
                dest.writeString(key)
                // writeValue records a type tag for each value, so readValue can rebuild values of
                // mixed types held in Any.
                dest.writeValue(value)
            }
        }
        val additional = additional
        if (additional == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(additional.size)
            for ((key, value) in additional) {
                dest.writeString(key)
                dest.writeValue(value)
            }
        }
        val tracking = tracking
        if (tracking == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            tracking.writeToParcel(dest, flags)
        }
        dest.writeString(sceneTitleNew)
        dest.writeString(nameOld)
        dest.writeString(sceneId)
        dest.writeString(testId)
        val cardSizesOld = cardSizesOld
        if (cardSizesOld == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cardSizesOld.writeToParcel(dest, flags)
        }
        dest.writeString(layoutTypeNew)
        // writeStringList handles null itself, so no separate flag is written here;
        // createStringArrayList on the read side returns null for it.
        dest.writeStringList(fallbackName)
        val layout = layout
        if (layout == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            layout.writeToParcel(dest, flags)
        }
        val header = header
        if (header == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            header.writeToParcel(dest, flags)
        }
        val footer = footer
        if (footer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            footer.writeToParcel(dest, flags)
        }
        val childNodes = childNodes
        if (childNodes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(childNodes.size)
            // Each child writes its whole tree recursively, so nested cards are parceled in full.
            childNodes.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        val childrenOld = childrenOld
        if (childrenOld == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(childrenOld.size)
            childrenOld.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        val item = item
        if (item == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            item.writeToParcel(dest, flags)
        }
        dest.writeString(ttsShareUrl)
        dest.writeString(articleKind)
        val link = link
        if (link == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            link.writeToParcel(dest, flags)
        }
        // The flag keeps null apart from an actual position of 0.
        val trackingPosition = trackingPosition
        if (trackingPosition == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(trackingPosition)
        }
        val isSelected = isSelected
        if (isSelected == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isSelected) 1 else 0)
        }
    }

    // Returns 0, meaning no special objects such as file descriptors are flattened into the
    // Parcel.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<NewsCardInfo> =
            object : android.os.Parcelable.Creator<NewsCardInfo> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: android.os.Parcel): NewsCardInfo {
                    val cardHash = parcel.readString()
                    // Keys are read as nullable strings and the map is cast to Map<String, Any>?
                    // at construction, which is why the unchecked cast warning is suppressed.
                    var meta: MutableMap<String?, Any?>?
                    if (parcel.readInt() == 0) {
                        meta = null
                    } else {
                        val size = parcel.readInt()
                        meta = LinkedHashMap(size)
                        for (i in 0 until size) {
                            // Passing this class's loader lets readValue resolve Parcelable values
                            // stored in the map.
                            meta[parcel.readString()] =
                                parcel.readValue(NewsCardInfo::class.java.classLoader)
                        }
                    }
                    var additional: MutableMap<String?, Any?>?
                    if (parcel.readInt() == 0) {
                        additional = null
                    } else {
                        val size = parcel.readInt()
                        additional = LinkedHashMap(size)
                        for (i in 0 until size) {
                            additional[parcel.readString()] =
                                parcel.readValue(NewsCardInfo::class.java.classLoader)
                        }
                    }
                    val tracking = if (parcel.readInt() == 0) {
                        null
                    } else {
                        Tracking.CREATOR.createFromParcel(parcel)
                    }
                    val sceneTitleNew = parcel.readString()
                    val nameOld = parcel.readString()
                    val sceneId = parcel.readString()
                    val testId = parcel.readString()
                    val cardSizesOld = if (parcel.readInt() == 0) {
                        null
                    } else {
                        CardSizesInfo.CREATOR.createFromParcel(parcel)
                    }
                    val layoutTypeNew = parcel.readString()
                    val fallbackName = parcel.createStringArrayList()
                    val layout = if (parcel.readInt() == 0) {
                        null
                    } else {
                        // Layout is read through the parcelize-generated creator, which must match
                        // the format that layout.writeToParcel produced.
                        parcelableCreator<CardStyleInfo>().createFromParcel(parcel)
                    }
                    val header = if (parcel.readInt() == 0) {
                        null
                    } else {
                        CardHeaderInfo.CREATOR.createFromParcel(parcel)
                    }
                    val footer = if (parcel.readInt() == 0) {
                        null
                    } else {
                        CardFooterInfo.CREATOR.createFromParcel(parcel)
                    }
                    var childNodes: ArrayList<NewsCardInfo>?
                    if (parcel.readInt() == 0) {
                        childNodes = null
                    } else {
                        val size = parcel.readInt()
                        val destination = ArrayList<NewsCardInfo>(size)
                        var i = 0
                        while (i != size) {
                            // Children are rebuilt by recursing into this same creator, in the
                            // same order they were written.
                            destination.add(NewsCardInfo.CREATOR.createFromParcel(parcel))
                            i++
                        }
                        childNodes = destination
                    }
                    var childrenOld: ArrayList<NewsCardInfo>?
                    if (parcel.readInt() == 0) {
                        childrenOld = null
                    } else {
                        val size = parcel.readInt()
                        val destination = ArrayList<NewsCardInfo>(size)
                        var i = 0
                        while (i != size) {
                            destination.add(NewsCardInfo.CREATOR.createFromParcel(parcel))
                            i++
                        }
                        childrenOld = destination
                    }
                    val item = if (parcel.readInt() == 0) {
                        null
                    } else {
                        NewsItemInfo.CREATOR.createFromParcel(parcel)
                    }
                    val ttsShareUrl = parcel.readString()
                    val articleKind = parcel.readString()
                    val link = if (parcel.readInt() == 0) {
                        null
                    } else {
                        LinkInfo.CREATOR.createFromParcel(parcel)
                    }
                    val trackingPosition = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    }
                    // Restored from the two ints written for isSelected: the presence flag, then 1
                    // for true or 0 for false.
                    val isSelected = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    return NewsCardInfo(
                        cardHash = cardHash,
                        meta = meta as Map<String, Any>?,
                        additional = additional as Map<String, Any>?,
                        tracking = tracking,
                        sceneTitleNew = sceneTitleNew,
                        nameOld = nameOld,
                        sceneId = sceneId,
                        testId = testId,
                        cardSizesOld = cardSizesOld,
                        layoutTypeNew = layoutTypeNew,
                        fallbackName = fallbackName,
                        layout = layout,
                        header = header,
                        footer = footer,
                        childNodes = childNodes,
                        childrenOld = childrenOld,
                        item = item,
                        ttsShareUrl = ttsShareUrl,
                        articleKind = articleKind,
                        link = link,
                        trackingPosition = trackingPosition,
                        isSelected = isSelected,
                    )
                }

                // Required by Parcelable.Creator for building typed arrays; the slots start as
                // null.
                override fun newArray(size: Int): Array<NewsCardInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }
}

/**
 * Tries layoutType first. If that fails, it tries each fallback name in list order, and then uses
 * Unknown. For example, layoutType "foo" with no match and fallbackName [" a ", "b"] tries "a" and
 * then "b". The first type whose names contain the trimmed value wins.
 */
fun NewsCardInfo.getNewsCardType(): NewsCardType {
    val layoutType = this.layoutType

    // 首先尝试通过layoutType匹配
    var matchedType =
        NewsCardType.entries.find { type -> type.names.contains(layoutType?.trim()) }

    // 如果layoutType没有匹配到，尝试从fallbackName列表中匹配
    if (matchedType == null) {
        val fallbackNames = this.fallbackName
        if (fallbackNames != null) {
            // Stops at the first fallback name that matches, so earlier entries in the list take
            // priority.
            for (fallbackName in fallbackNames) {
                val trimmed = fallbackName.trim()
                matchedType = NewsCardType.entries.find { type -> type.names.contains(trimmed) }
                if (matchedType != null) {
                    break
                }
            }
        }
    }

    // From here on matchedType is non-null, which lets the checks below compare it directly.
    matchedType = matchedType ?: NewsCardType.Unknown

    // 针对GraphicVideo，进一步判断是否有视频
    if (matchedType == NewsCardType.GraphicVideo) {
        // Only the first video is checked; if its value is empty, the card becomes GraphicNoVideo
        // even when later videos have values.
        val hasVideo =
            this.item?.articleData?.videos?.firstOrNull()?.value?.takeIf { it.isNotEmpty() }
        // A null result from the safe call falls into the else branch, so a card with no item,
        // article data or videos becomes GraphicNoVideo.
        return when (hasVideo?.isNotEmpty()) {
            true -> NewsCardType.GraphicVideo
            else -> NewsCardType.GraphicNoVideo
        }
    }

    // 针对Advertisement，如果sourceType是0，使用ZaobaoImageAdv
    if (matchedType == NewsCardType.Advertisement) {
        // sourceType is compared as the string "0"; any other value, or null, leaves the type as
        // Advertisement.
        val sourceType = this.item?.sourceType
        if (sourceType == "0") {
            return NewsCardType.CyletorImageAdv
        }
    }

    // Reached for every matched type other than GraphicVideo, and for Advertisement cards whose
    // sourceType is not "0".
    return matchedType
}
