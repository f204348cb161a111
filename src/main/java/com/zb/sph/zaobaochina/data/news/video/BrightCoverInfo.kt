/*
 * Holds a video id with optional article, analytics, metadata JSON, card hash and orientation, and
 * moves them through an Android Parcel by hand. writeToParcel and CREATOR.createFromParcel must
 * use the same field order, because Parcel reads are positional. Each nested object is preceded by
 * an int flag, 0 for absent and 1 for present. getMetaInfo parses the stored JSON again on each
 * call, and getTriggerType turns the orientation into a trigger label.
 */
package com.zb.sph.zaobaochina.data.news.video

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zb.sph.zaobaochina.data.news.article.NewsArticleInfo
import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import kotlinx.serialization.Serializable
import logging.AppLogger

@Serializable
class BrightCoverInfo(
    var videoId: String,
    var articleInfo: ArticleDataInfo? = null,
    var analyticsParams: HybridAnalyticsParamsInfo? = null,
    var metaJson: String? = null,
    var cardHash: String? = null,
    var orientation: Int? = 0,
) : Parcelable {

    /**
     * Builds a new Gson on each call and returns null for null, blank or unparseable JSON, logging
     * the exception instead of throwing it.
     */
    fun getMetaInfo(): NewsArticleInfo.MetaInfo? {
        val metaJson = metaJson ?: return null
        return try {
            if (metaJson.trim().isNotEmpty()) {
                val gson = GsonBuilder()
                    .apply { serializeNulls() }
                    .create()
                // The anonymous TypeToken subclass keeps the generic MetaInfo type available for
                // Gson at runtime.
                val typeToken = object : TypeToken<NewsArticleInfo.MetaInfo>() {}.type
                gson.fromJson<NewsArticleInfo.MetaInfo>(metaJson, typeToken)
            } else null
        } catch (e: Exception) {
            AppLogger.d("GsonUtils", e)
            null
        }
    }

    /**
     * Any orientation that is not null and not 0, such as 1, gives "rotate". Both null and 0 give
     * "click".
     */
    fun getTriggerType(): String {
        return if (orientation != null && orientation != 0) {
            TriggerType.ROTATE.value
        } else {
            TriggerType.CLICK.value
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in a fixed order that createFromParcel reads back one by one, so adding or
     * moving a field means changing both methods.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(videoId)
        // The 0 flag tells the reader to skip the nested object, and 1 means its fields follow
        // right after.
        if (articleInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            articleInfo!!.writeToParcel(dest, flags)
        }
        if (analyticsParams == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            analyticsParams!!.writeToParcel(dest, flags)
        }
        dest.writeString(metaJson)
        dest.writeString(cardHash)
        // Presence flag followed by the value, read back in createFromParcel
        val orientation = orientation
        if (orientation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(orientation)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BrightCoverInfo> =
            object : Parcelable.Creator<BrightCoverInfo> {
                override fun createFromParcel(creatorParcel: Parcel): BrightCoverInfo {
                    creatorParcel.apply {
                        // Named arguments are evaluated in the order written, so the reads run in
                        // the same sequence writeToParcel used.
                        return BrightCoverInfo(
                            videoId = readString()!!,
                            articleInfo = if (readInt() == 0) {
                                null
                            } else {
                                parcelableCreator<ArticleDataInfo>().createFromParcel(this)
                            },
                            analyticsParams = if (readInt() == 0) {
                                null
                            } else {
                                parcelableCreator<HybridAnalyticsParamsInfo>().createFromParcel(
                                    this
                                )
                            },
                            metaJson = readString(),
                            cardHash = readString(),
                            orientation = if (readInt() != 0) readInt() else null,
                        )
                    }
                }

                // Returns a null-filled array of the requested size for typed array unparceling.
                override fun newArray(arraySize: Int): Array<BrightCoverInfo?> {
                    return arrayOfNulls(arraySize)
                }
            }
    }


}
