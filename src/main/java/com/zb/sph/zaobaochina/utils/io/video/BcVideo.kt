/*
 * Wraps a Brightcove Video so that the source collections and cue points passed in are the ones
 * returned by the getters. Before parcelling, it strips the caption sources property. Any
 * exception thrown while writing is logged and not rethrown.
 */
package com.zb.sph.zaobaochina.utils.io.video

import android.os.Parcel
import logging.AppLogger
import com.brightcove.player.model.CuePoint
import com.brightcove.player.model.DeliveryType
import com.brightcove.player.model.SourceCollection
import com.brightcove.player.model.Video
import com.google.gson.annotations.Expose

/**
 * BC的视频对象封装，主要是解决视频字幕问题
 */
class BcVideo(
    properties: MutableMap<String, Any>,
    @field:Expose
    private var sourceCollectionMap: Map<DeliveryType, SourceCollection>,
    private var cuePoints: List<CuePoint>?
) : Video(properties) {
    override fun getCuePoints(): List<CuePoint>? {
        return cuePoints
    }

    override fun getSourceCollections(): Map<DeliveryType, SourceCollection> {
        return sourceCollectionMap
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The removal changes the shared properties map, so the caption sources stay gone after
        // parcelling.
        try {
            // 写入Parcel前移除captionSources字段
            properties.remove("captionSources")
            super.writeToParcel(parcel, flags)
        } catch (e: Exception) {
            AppLogger.error("captionSources", e)
        }
    }
}
