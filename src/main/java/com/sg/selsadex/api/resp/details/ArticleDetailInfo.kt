/*
 * Holds the detail of one article as decoded from JSON field names, and moves it between Android
 * components through a Parcel. Nested types model ads, related articles, image frames and
 * galleries. Each writeToParcel writes fields in a fixed order, and the matching
 * CREATOR.createFromParcel reads them back in that same order. Nullable scalars and lists are
 * prefixed with an int flag, and lists also carry a size that readNullableList consumes.
 * toArticleDataInfo narrows the object to the shared model type, and toArticleBodyJsonString wraps
 * the whole object into a JSON string.
 */
package com.sg.selsadex.api.resp.details

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.sg.elrenix.model.ArticleDataInfo
import com.sg.elrenix.model.ImageInfo
import com.sg.elrenix.model.KeywordInfo
import com.sg.elrenix.model.NewsAuthorAnalyticsInfo
import com.sg.elrenix.model.NewsAuthorInfo
import com.sg.elrenix.model.SectionInfo
import com.sg.elrenix.model.VideoInfo
import com.zb.sph.zaobaochina.utils.json.toJson

/**
 * Every constructor parameter has a default, so the class can be built with no arguments.
 * createFromParcel passes its values positionally, so reordering, adding or removing a parameter
 * means changing writeToParcel and createFromParcel to the same order.
 */
class ArticleDetailInfo (
    @SerializedName("kicker") private var kicker: String? = null,
    @SerializedName("teaser") private var teaser: String? = null,
    @SerializedName("ads") private val ads: List<AdInfo>? = listOf(),
    @SerializedName("customByline") private val customByline: String? = null,
    @SerializedName("authors") val authors: List<NewsAuthorInfo>? = listOf(),
    @SerializedName("standFirst") private val standFirst: String? = null,
    @SerializedName("body") private val body: String? = "",
    @SerializedName("contentPreview") private val contentPreview: String? = "",
    @SerializedName("documentId") val documentId: String? = "",
    @SerializedName("headline") val headline: String? = "",
    @SerializedName("images") val images: List<ImageInfo>? = listOf(),
    @SerializedName("keywords") val keywords: List<KeywordInfo>? = listOf(),
    @SerializedName("paid") private val paid: Boolean? = false,
    @SerializedName("publicationTime") val publicationTime: String? = null,
    @SerializedName("publication") private val publication: String? = "",
    @SerializedName("related") private val related: List<RelatedInfo>? = listOf(),
    @SerializedName("section") private val section: SectionInfo? = SectionInfo(),
    @SerializedName("ttsShareUrl") val ttsShareUrl: String? = "",
    @SerializedName("updatedTime") private val updatedTime: String? = null,
    @SerializedName("url") val url: String? = "",
    @SerializedName("externalUrl") val externalUrl: String? = "",
    @SerializedName("videos") private val videos: List<VideoInfo>? = listOf(),
    @SerializedName("audioUrl") val audioUrl: String? = "",
    @SerializedName("zbAds") private val zbAds: ZbAdsInfo? = null,
    @SerializedName("downloadUrl") var downloadUrl: String? = null,
    @SerializedName("articleKind") private var articleKind: String? = null,
) : Parcelable {

    // Builds a two-key map and hands it to toJson, so the output has "article" and "outbrain" at
    // the top level.
    fun toArticleBodyJsonString(): String {
        // The whole instance goes under "article", including the fields declared private, such as
        // body, teaser and zbAds.
        val article = this
        // serialized as an empty JSON object
        val outbrain = Any()
        // kotlin.collections.mapOf is fully qualified here, so no other mapOf in scope can be
        // picked up.
        return toJson(
            kotlin.collections.mapOf(
                "article" to article,
                "outbrain" to outbrain,
            )
        )
    }

    // Copies 18 of the 26 fields into the model type. kicker, teaser, ads, body, contentPreview,
    // related, zbAds and downloadUrl are not carried over, so code that needs those must keep the
    // ArticleDetailInfo.
    fun toArticleDataInfo(): ArticleDataInfo {
        // The two time strings become Long values, and any string that is not a plain integer
        // collapses to 0. For example, "12345" gives 12345L, while "12.5", "abc" or null give 0L.
        return ArticleDataInfo(
            documentId = documentId,
            url = url,
            authors = authors,
            headline = headline,
            images = images,
            keywords = keywords,
            paid = paid,
            section = section,
            videos = videos,
            audioUrl = audioUrl,
            standFirst = standFirst,
            ttsShareUrl = ttsShareUrl,
            externalUrl = externalUrl,
            customByline = customByline,
            articleKind = articleKind,
            publication = publication,
            updatedTime = updatedTime?.toLongOrNull() ?: 0L,
            publicationTime = publicationTime?.toLongOrNull() ?: 0L,
        )
    }



    // Holds four groups of ad items. Each list is parceled as a flag, a size and the items written
    // inline with no class name. A reader therefore has to use ZbAdsItemInfo.createFromParcel, not
    // readParcelable.
    class ZbAdsInfo(
        private val headAds: List<ZbAdsItemInfo>?,
        private val bodyAds: List<ZbAdsItemInfo>?,
        private val footAds: List<ZbAdsItemInfo>?,
        private val reAds: List<ZbAdsItemInfo>?,
    ) : Parcelable {

        /**
         * Writes headAds, bodyAds, footAds and reAds in that order, which is the order
         * createFromParcel reads them.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // A null list writes just 0. A list with two items writes 1, 2 and then both items. An
            // empty list writes 1, 0, so null and empty stay distinct after a round trip.
            headAds.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(it.size)
                    it.forEach { data ->
                        data.writeToParcel(dest, flags)
                    }
                }
            }
            bodyAds.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(it.size)
                    it.forEach { data ->
                        data.writeToParcel(dest, flags)
                    }
                }
            }
            footAds.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(it.size)
                    it.forEach { data ->
                        data.writeToParcel(dest, flags)
                    }
                }
            }
            // reAds is written last. A new list added here must also be read last in
            // createFromParcel.
            reAds.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(it.size)
                    it.forEach { data ->
                        data.writeToParcel(dest, flags)
                    }
                }
            }
        }

        /**
         * Returns 0, so the contents report no file descriptors.
         */
        override fun describeContents() = 0

        /**
         * The lists compare element by element through ZbAdsItemInfo.equals, so two separately
         * read copies of the same ads are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ZbAdsInfo) return false

            if (headAds != other.headAds) return false
            if (bodyAds != other.bodyAds) return false
            if (footAds != other.footAds) return false
            if (reAds != other.reAds) return false

            return true
        }

        /**
         * Each step multiplies by 31 and adds the next field's hash, and null counts as 0. With
         * hashes h1 to h4 the result is ((h1*31+h2)*31+h3)*31+h4, wrapping on Int overflow. When
         * all four lists are null the result is 0.
         */
        override fun hashCode(): Int {
            var result = headAds?.hashCode() ?: 0
            result = 31 * result + (bodyAds?.hashCode() ?: 0)
            result = 31 * result + (footAds?.hashCode() ?: 0)
            result = 31 * result + (reAds?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ZbAdsInfo(headAds=$headAds, bodyAds=$bodyAds, footAds=$footAds, reAds=$reAds)"
        }

        /**
         * A companion object named CREATOR gives the class the static CREATOR field that Android
         * looks up when it unparcels the type.
         */
        companion object CREATOR : Parcelable.Creator<ZbAdsInfo> {

            /**
             * Each readNullableList call consumes one flag, one size and that many items, in the
             * same head, body, foot, re order used by writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel) =
                ZbAdsInfo(
                    parcel.readNullableList { ZbAdsItemInfo.createFromParcel(it) },
                    parcel.readNullableList { ZbAdsItemInfo.createFromParcel(it) },
                    parcel.readNullableList { ZbAdsItemInfo.createFromParcel(it) },
                    parcel.readNullableList { ZbAdsItemInfo.createFromParcel(it) },
                )

            override fun newArray(size: Int) = arrayOfNulls<ZbAdsInfo>(size)
        }
    }

    // A single ad slot. Strings and the size list are written directly, and the two Int? fields
    // use a presence flag.
    class ZbAdsItemInfo(
        private val itemType: String?,
        private val id: String?,
        private val adUnitId: String?,
        private val sizes: List<String>?,
        private val page: String?,
        private val customFormatAdId: String?,
        private val sourceType: Int?,
        private val position: Int?,
        private val advManageId: String?,
        private val advManageName: String?,
    ) : Parcelable {

        /**
         * The ten fields are written in constructor order, and createFromParcel reads them
         * positionally in that same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(itemType)
            dest.writeString(id)
            dest.writeString(adUnitId)
            // writeStringList records a null list in a form that createStringArrayList reads back
            // as null, so sizes needs no extra flag.
            dest.writeStringList(sizes)
            dest.writeString(page)
            dest.writeString(customFormatAdId)
            // A null sourceType writes 0. A value of 7 writes 1 and then 7.
            sourceType.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(it)
                }
            }
            // position uses the same flag-then-value layout as sourceType. A position of 0 writes
            // 1, 0, which stays distinct from null.
            position.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(it)
                }
            }
            dest.writeString(advManageId)
            dest.writeString(advManageName)
        }

        override fun describeContents() = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ZbAdsItemInfo) return false

            if (itemType != other.itemType) return false
            if (id != other.id) return false
            if (adUnitId != other.adUnitId) return false
            if (sizes != other.sizes) return false
            if (page != other.page) return false
            if (customFormatAdId != other.customFormatAdId) return false
            if (sourceType != other.sourceType) return false
            if (position != other.position) return false
            if (advManageId != other.advManageId) return false
            if (advManageName != other.advManageName) return false

            return true
        }

        override fun hashCode(): Int {
            var result = itemType?.hashCode() ?: 0
            result = 31 * result + (id?.hashCode() ?: 0)
            result = 31 * result + (adUnitId?.hashCode() ?: 0)
            result = 31 * result + (sizes?.hashCode() ?: 0)
            result = 31 * result + (page?.hashCode() ?: 0)
            result = 31 * result + (customFormatAdId?.hashCode() ?: 0)
            result = 31 * result + (sourceType?.hashCode() ?: 0)
            result = 31 * result + (position?.hashCode() ?: 0)
            result = 31 * result + (advManageId?.hashCode() ?: 0)
            result = 31 * result + (advManageName?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ZbAdsItemInfo(itemType=$itemType, id=$id, adUnitId=$adUnitId, sizes=$sizes, page=$page, customFormatAdId=$customFormatAdId, sourceType=$sourceType, position=$position, advManageId=$advManageId, advManageName=$advManageName)"
        }

        companion object CREATOR : Parcelable.Creator<ZbAdsItemInfo> {

            /**
             * Each if expression reads the flag first, and reads the value only when the flag is
             * non-zero. This keeps the parcel cursor aligned with what writeToParcel wrote.
             */
            override fun createFromParcel(parcel: Parcel) =
                ZbAdsItemInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                )

            override fun newArray(size: Int) = arrayOfNulls<ZbAdsItemInfo>(size)
        }
    }

    // Carries only an id. Its parcel form is that single string.
    class AdInfo(
        @SerializedName("id") private val id: String? = null,
    ) : Parcelable {

        /**
         * writeString stores null by itself, so no presence flag is written before id.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
        }

        override fun describeContents() = 0

        override fun toString(): String {
            return "AdInfo(id=$id)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AdInfo) return false

            if (id != other.id) return false

            return true
        }

        override fun hashCode(): Int {
            return id?.hashCode() ?: 0
        }

        /**
         * createFromParcel reads the single string back, matching writeToParcel.
         */
        companion object CREATOR : Parcelable.Creator<AdInfo> {
            override fun newArray(size: Int) = arrayOfNulls<AdInfo?>(size)
            override fun createFromParcel(parcel: Parcel) = AdInfo(parcel.readString())
        }
    }

    // A related-article summary. Unlike the ad types, its nested list items and section go through
    // writeParcelable, which stores each item's class name. Reading them back therefore uses
    // readParcelable with a class loader.
    class RelatedInfo(
        @SerializedName("authors") private val authors: List<NewsAuthorAnalyticsInfo>? = null,
        @SerializedName("documentId") private val documentId: String? = null,
        @SerializedName("headline") private val headline: String? = null,
        @SerializedName("images") private val images: List<ImageInfo>? = null,
        @SerializedName("keywords") private val keywords: List<KeywordInfo>? = null,
        @SerializedName("paid") private val paid: Boolean? = null,
        @SerializedName("publicationTime") private val publicationTime: String? = null,
        @SerializedName("publication") private val publication: String? = null,
        @SerializedName("section") private val section: SectionInfo? = null,
        @SerializedName("ttsShareUrl") private val ttsShareUrl: String? = null,
        @SerializedName("updatedTime") private val updatedTime: String? = null,
        @SerializedName("url") private val url: String? = null,
        @SerializedName("externalUrl") private val externalUrl: String? = null,
        @SerializedName("videos") private val videos: List<VideoInfo>? = listOf(),
        @SerializedName("articleKind") private val articleKind: String? = null,
    ) : Parcelable {

        override fun toString(): String {
            return "RelatedInfo(authors=$authors, documentId=$documentId, headline=$headline, images=$images, keywords=$keywords, paid=$paid, publicationTime=$publicationTime, publication=$publication, section=$section, ttsShareUrl=$ttsShareUrl, updatedTime=$updatedTime, url=$url, externalUrl=$externalUrl, videos=$videos, articleKind=$articleKind)"
        }

        /**
         * Field order here must match the positional arguments in createFromParcel, from authors
         * first through to articleKind last.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // A list is written as flag 1, the size and then one writeParcelable per item. A null
            // list is written as flag 0.
            authors.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(it.size)
                    it.forEach { data ->
                        dest.writeParcelable(data, flags)
                    }
                }
            }
            dest.writeString(documentId)
            dest.writeString(headline)
            images.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(it.size)
                    it.forEach { data ->
                        dest.writeParcelable(data, flags)
                    }
                }
            }
            keywords.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(it.size)
                    it.forEach { data ->
                        dest.writeParcelable(data, flags)
                    }
                }
            }
            // The Boolean? paid field takes one or two ints: null writes 0, true writes 1, 1, and
            // false writes 1, 0.
            paid.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(if (it) 1 else 0)
                }
            }
            dest.writeString(publicationTime)
            dest.writeString(publication)
            // section has no flag of its own, because writeParcelable records null itself and
            // readParcelable returns null for it.
            dest.writeParcelable(section, flags)
            dest.writeString(ttsShareUrl)
            dest.writeString(updatedTime)
            dest.writeString(url)
            dest.writeString(externalUrl)
            // videos defaults to an empty list rather than null, so a default-built instance
            // writes 1, 0 here.
            videos.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(it.size)
                    it.forEach { data ->
                        dest.writeParcelable(data, flags)
                    }
                }
            }
            dest.writeString(articleKind)
        }

        override fun describeContents() = 0

        /**
         * All 15 properties take part, and the lists compare element by element through the nested
         * types' equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RelatedInfo) return false

            if (authors != other.authors) return false
            if (documentId != other.documentId) return false
            if (headline != other.headline) return false
            if (images != other.images) return false
            if (keywords != other.keywords) return false
            if (paid != other.paid) return false
            if (publicationTime != other.publicationTime) return false
            if (publication != other.publication) return false
            if (section != other.section) return false
            if (ttsShareUrl != other.ttsShareUrl) return false
            if (updatedTime != other.updatedTime) return false
            if (url != other.url) return false
            if (externalUrl != other.externalUrl) return false
            if (videos != other.videos) return false
            if (articleKind != other.articleKind) return false

            return true
        }

        override fun hashCode(): Int {
            var result = authors?.hashCode() ?: 0
            result = 31 * result + (documentId?.hashCode() ?: 0)
            result = 31 * result + (headline?.hashCode() ?: 0)
            result = 31 * result + (images?.hashCode() ?: 0)
            result = 31 * result + (keywords?.hashCode() ?: 0)
            result = 31 * result + (paid?.hashCode() ?: 0)
            result = 31 * result + (publicationTime?.hashCode() ?: 0)
            result = 31 * result + (publication?.hashCode() ?: 0)
            result = 31 * result + (section?.hashCode() ?: 0)
            result = 31 * result + (ttsShareUrl?.hashCode() ?: 0)
            result = 31 * result + (updatedTime?.hashCode() ?: 0)
            result = 31 * result + (url?.hashCode() ?: 0)
            result = 31 * result + (externalUrl?.hashCode() ?: 0)
            result = 31 * result + (videos?.hashCode() ?: 0)
            result = 31 * result + (articleKind?.hashCode() ?: 0)
            return result
        }

        companion object CREATOR : Parcelable.Creator<RelatedInfo> {

            /**
             * Arguments are read positionally in the exact order writeToParcel wrote them. The
             * paid expression consumes one int for null and two otherwise.
             */
            override fun createFromParcel(parcel: Parcel): RelatedInfo {
                return RelatedInfo(
                    parcel.readNullableList {
                        // The !! turns a null item into a NullPointerException. This keeps the
                        // list element type non-null to match the constructor.
                        it.readParcelable<NewsAuthorAnalyticsInfo>(NewsAuthorAnalyticsInfo::class.java.classLoader)!!
                    },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readNullableList { it.readParcelable<ImageInfo>(ImageInfo::class.java.classLoader)!! },
                    parcel.readNullableList { it.readParcelable<KeywordInfo>(KeywordInfo::class.java.classLoader)!! },
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable<SectionInfo?>(SectionInfo::class.java.classLoader),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readNullableList { it.readParcelable<VideoInfo>(VideoInfo::class.java.classLoader)!! },
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<RelatedInfo>(size)
        }
    }

    // Four optional float coordinates. Each one is parceled as a flag followed, when present, by
    // the float.
    class ImageFrame(
        @SerializedName("x") private val x: Float? = null,
        @SerializedName("y") private val y: Float? = null,
        @SerializedName("width") private val width: Float? = null,
        @SerializedName("height") private val height: Float? = null,
    ) : Parcelable {

        override fun describeContents() = 0

        /**
         * Boxed Float.equals makes NaN equal to NaN and makes 0.0f unequal to -0.0f.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ImageFrame) return false

            // compared as objects, not by IEEE 754 rules
            if (x as Any? != other.x) return false
            if (y as Any? != other.y) return false
            if (width as Any? != other.width) return false
            if (height as Any? != other.height) return false

            return true
        }

        /**
         * Float.hashCode follows the same boxed equality, so equal frames always hash alike,
         * including NaN and -0.0f values.
         */
        override fun hashCode(): Int {
            var result = x?.hashCode() ?: 0
            result = 31 * result + (y?.hashCode() ?: 0)
            result = 31 * result + (width?.hashCode() ?: 0)
            result = 31 * result + (height?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ImageFrame(x=$x, y=$y, width=$width, height=$height)"
        }

        /**
         * Writes x, y, width and height in that order. A frame of (1.5, null, 10, 20) writes 1,
         * 1.5, 0, 1, 10, 1, 20.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            x.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeFloat(it)
                }
            }
            y.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeFloat(it)
                }
            }
            width.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeFloat(it)
                }
            }
            height.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeFloat(it)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<ImageFrame> {

            /**
             * The four conditional reads each consume a flag and then, only when the flag is
             * non-zero, a float, in the same x, y, width, height order.
             */
            override fun createFromParcel(parcel: Parcel) =
                ImageFrame(
                    if (parcel.readInt() == 0) null else parcel.readFloat(),
                    if (parcel.readInt() == 0) null else parcel.readFloat(),
                    if (parcel.readInt() == 0) null else parcel.readFloat(),
                    if (parcel.readInt() == 0) null else parcel.readFloat(),
                )

            override fun newArray(size: Int) = arrayOfNulls<ImageFrame?>(size)
        }
    }

    // Bundles an optional frame, a list of images and a selected position. images is declared as
    // an ArrayList, which matches what readNullableList returns.
    class GalleryInfo(
        @SerializedName("imageFrame") private val imageFrame: ImageFrame? = null,
        @SerializedName("images") val images: ArrayList<ImageInfo>? = null,
        @SerializedName("selectedIndex") val selectedIndex: Int? = null,
    ) : Parcelable {

        override fun describeContents() = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GalleryInfo) return false

            if (imageFrame != other.imageFrame) return false
            if (images != other.images) return false
            if (selectedIndex != other.selectedIndex) return false

            return true
        }

        override fun hashCode(): Int {
            var result = imageFrame?.hashCode() ?: 0
            result = 31 * result + (images?.hashCode() ?: 0)
            result = 31 * result + (selectedIndex?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "GalleryInfo(imageFrame=$imageFrame, images=$images, selectedIndex=$selectedIndex)"
        }

        /**
         * The layout is: the frame's flag and fields, then the images' flag, size and parcelables,
         * then the selectedIndex flag and value.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The frame is written inline with no class name, so createFromParcel must read it
            // through ImageFrame.createFromParcel after checking the flag.
            imageFrame.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                }
            }
            // The for loop produces the same flag, size and items layout that readNullableList
            // expects.
            images.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(it.size)
                    for (item in it) {
                        dest.writeParcelable(item, flags)
                    }
                }
            }
            // A selectedIndex of 0 writes 1, 0, so index 0 stays distinct from null.
            selectedIndex.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(it)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<GalleryInfo> {

            /**
             * Reads the frame, the images and selectedIndex in the order they were written, and
             * each flag gates whether its value is read.
             */
            override fun createFromParcel(parcel: Parcel) =
                GalleryInfo(
                    if (parcel.readInt() == 0) null else ImageFrame.createFromParcel(parcel),
                    parcel.readNullableList { it.readParcelable<ImageInfo>(ImageInfo::class.java.classLoader)!! },
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )

            override fun newArray(size: Int) = arrayOfNulls<GalleryInfo?>(size)
        }
    }

    // The 26 fields are written in constructor order, and createFromParcel reads them back by
    // position. Any change here needs the same change there.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Inside with(dest), unqualified write calls go to dest. The nested writeToParcel calls
        // still receive dest explicitly.
        with(dest) {
            writeString(kicker)
            writeString(teaser)
            // Ad items are written inline with no class name and read back with
            // AdInfo.createFromParcel.
            ads.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(it.size)
                    it.forEach { data ->
                        data.writeToParcel(dest, flags)
                    }
                }
            }
            writeString(customByline)
            authors.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(it.size)
                    it.forEach { data ->
                        writeParcelable(data, flags)
                    }
                }
            }
            writeString(standFirst)
            writeString(body)
            writeString(contentPreview)
            writeString(documentId)
            writeString(headline)
            images.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(it.size)
                    it.forEach { data ->
                        writeParcelable(data, flags)
                    }
                }
            }
            keywords.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(it.size)
                    it.forEach { data ->
                        writeParcelable(data, flags)
                    }
                }
            }
            // The Boolean? paid field is parceled as 0 for null, 1, 1 for true and 1, 0 for false.
            paid.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(
                        if (it) {
                            1
                        } else {
                            0
                        }
                    )
                }
            }
            writeString(publicationTime)
            writeString(publication)
            // Related items are written inline through RelatedInfo.writeToParcel, so
            // createFromParcel uses RelatedInfo.createFromParcel rather than readParcelable.
            related.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(it.size)
                    it.forEach { data ->
                        data.writeToParcel(dest, flags)
                    }
                }
            }
            writeParcelable(section, flags)
            writeString(ttsShareUrl)
            writeString(updatedTime)
            writeString(url)
            writeString(externalUrl)
            videos.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(it.size)
                    it.forEach { data ->
                        writeParcelable(data, flags)
                    }
                }
            }
            writeString(audioUrl)
            // A flag of 1 is followed by the ZbAdsInfo fields written inline, and a flag of 0
            // stands for null.
            zbAds.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    it.writeToParcel(dest, flags)
                }
            }
            // downloadUrl and articleKind are the last two strings, and they are also the last two
            // arguments read.
            writeString(downloadUrl)
            writeString(articleKind)
        }
    }

    // Compares all 26 fields, including the private ones. Nested lists compare through the nested
    // types' equals.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArticleDetailInfo) return false

        if (kicker != other.kicker) return false
        if (teaser != other.teaser) return false
        if (ads != other.ads) return false
        if (customByline != other.customByline) return false
        if (authors != other.authors) return false
        if (standFirst != other.standFirst) return false
        if (body != other.body) return false
        if (contentPreview != other.contentPreview) return false
        if (documentId != other.documentId) return false
        if (headline != other.headline) return false
        if (images != other.images) return false
        if (keywords != other.keywords) return false
        if (paid != other.paid) return false
        if (publicationTime != other.publicationTime) return false
        if (publication != other.publication) return false
        if (related != other.related) return false
        if (section != other.section) return false
        if (ttsShareUrl != other.ttsShareUrl) return false
        if (updatedTime != other.updatedTime) return false
        if (url != other.url) return false
        if (externalUrl != other.externalUrl) return false
        if (videos != other.videos) return false
        if (audioUrl != other.audioUrl) return false
        if (zbAds != other.zbAds) return false
        if (downloadUrl != other.downloadUrl) return false
        if (articleKind != other.articleKind) return false

        return true
    }

    // Folds all 26 fields with the multiply-by-31 pattern, with null as 0 and Int overflow
    // wrapping. It uses the same fields as equals, so equal objects hash alike.
    override fun hashCode(): Int {
        var result = kicker?.hashCode() ?: 0
        result = 31 * result + (teaser?.hashCode() ?: 0)
        result = 31 * result + (ads?.hashCode() ?: 0)
        result = 31 * result + (customByline?.hashCode() ?: 0)
        result = 31 * result + (authors?.hashCode() ?: 0)
        result = 31 * result + (standFirst?.hashCode() ?: 0)
        result = 31 * result + (body?.hashCode() ?: 0)
        result = 31 * result + (contentPreview?.hashCode() ?: 0)
        result = 31 * result + (documentId?.hashCode() ?: 0)
        result = 31 * result + (headline?.hashCode() ?: 0)
        result = 31 * result + (images?.hashCode() ?: 0)
        result = 31 * result + (keywords?.hashCode() ?: 0)
        result = 31 * result + (paid?.hashCode() ?: 0)
        result = 31 * result + (publicationTime?.hashCode() ?: 0)
        result = 31 * result + (publication?.hashCode() ?: 0)
        result = 31 * result + (related?.hashCode() ?: 0)
        result = 31 * result + (section?.hashCode() ?: 0)
        result = 31 * result + (ttsShareUrl?.hashCode() ?: 0)
        result = 31 * result + (updatedTime?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (externalUrl?.hashCode() ?: 0)
        result = 31 * result + (videos?.hashCode() ?: 0)
        result = 31 * result + (audioUrl?.hashCode() ?: 0)
        result = 31 * result + (zbAds?.hashCode() ?: 0)
        result = 31 * result + (downloadUrl?.hashCode() ?: 0)
        result = 31 * result + (articleKind?.hashCode() ?: 0)
        return result
    }

    // The output includes the full body and every nested object's toString, so it can be long.
    override fun toString(): String {
        return "ArticleDetailInfo(kicker=$kicker, teaser=$teaser, ads=$ads, customByline=$customByline, authors=$authors, standFirst=$standFirst, body=$body, contentPreview=$contentPreview, documentId=$documentId, headline=$headline, images=$images, keywords=$keywords, paid=$paid, publicationTime=$publicationTime, publication=$publication, related=$related, section=$section, ttsShareUrl=$ttsShareUrl, updatedTime=$updatedTime, url=$url, externalUrl=$externalUrl, videos=$videos, audioUrl=$audioUrl, zbAds=$zbAds, downloadUrl=$downloadUrl, articleKind=$articleKind)"
    }

    override fun describeContents() = 0

    // The companion named CREATOR gives the static field that Android uses to rebuild
    // ArticleDetailInfo from a Parcel.
    companion object CREATOR : Parcelable.Creator<ArticleDetailInfo> {
        override fun newArray(size: Int) = arrayOfNulls<ArticleDetailInfo?>(size)

        /**
         * Inside with(parcel), bare read calls use the parcel. Where the reads pass this, it is
         * that same parcel.
         */
        override fun createFromParcel(parcel: Parcel) =
            with(parcel) {
                // The arguments are positional, and their order must follow the order in
                // writeToParcel exactly. Two adjacent reads swapped here would put each value in
                // the other's field without any error.
                ArticleDetailInfo(
                    readString(),
                    readString(),
                    readNullableList { AdInfo.createFromParcel(it) },
                    readString(),
                    readNullableList { it.readParcelable<NewsAuthorInfo>(NewsAuthorInfo::class.java.classLoader)!! },
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readNullableList { it.readParcelable<ImageInfo>(ImageInfo::class.java.classLoader)!! },
                    readNullableList { it.readParcelable<KeywordInfo>(KeywordInfo::class.java.classLoader)!! },
                    if (readInt() == 0) null else readInt() != 0,
                    readString(),
                    readString(),
                    readNullableList { RelatedInfo.createFromParcel(it) },
                    readParcelable<SectionInfo?>(SectionInfo::class.java.classLoader),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readNullableList { it.readParcelable<VideoInfo>(VideoInfo::class.java.classLoader)!! },
                    readString(),
                    if (readInt() == 0) null else ZbAdsInfo.createFromParcel(this),
                    readString(),
                    readString(),
                )
            }
    }
}

// Reads a list written as a presence flag, a size and then each item; a zero flag means null.
private inline fun <T> Parcel.readNullableList(readItem: (Parcel) -> T): ArrayList<T>? {
    // A zero flag means the list was null, and no size or items follow it.
    if (readInt() == 0) return null
    // The size comes straight from the parcel. A negative value makes the ArrayList constructor
    // throw.
    val size = readInt()
    // Sizing the list up front avoids regrowth while the items are added.
    val list = ArrayList<T>(size)
    // readItem is called exactly size times on this same parcel, so it must consume exactly one
    // item's worth of data per call. A size of 0 returns an empty list, not null.
    repeat(size) { list.add(readItem(this)) }
    return list
}
