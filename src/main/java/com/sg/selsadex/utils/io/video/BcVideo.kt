/*
 * Wraps a Brightcove Video whose cue points and source collections are the values given to the
 * constructor. Caption sources are stripped from the properties before parcelling.
 */
package com.sg.selsadex.utils.io.video

import android.os.Parcel
import com.brightcove.player.model.CuePoint
import com.brightcove.player.model.DeliveryType
import com.brightcove.player.model.SourceCollection
import com.brightcove.player.model.Video
import com.google.gson.annotations.Expose
import logging.AppLogger as Logger

class BcVideo(
    properties: MutableMap<String, Any>,
    @Expose
    private var sourceCollectionMap: Map<DeliveryType, SourceCollection>,
    private var cuePoints: List<CuePoint>
) : Video(properties) {

    override fun getCuePoints(): List<CuePoint> = cuePoints

    override fun getSourceCollections(): Map<DeliveryType, SourceCollection> = sourceCollectionMap

    /**
     * Removing captionSources changes the object's own properties map, so the entry stays gone
     * after this call. Any exception from the removal or the base write is logged and not
     * rethrown.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        try {
            properties.remove("captionSources")
            super.writeToParcel(parcel, flags)
        } catch (e: Exception) {
            Logger.error("captionSources", e)
        }
    }
}
