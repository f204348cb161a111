/*
 * Gson type token that carries List<TrackingEventInfo> past erasure for deserialization.
 */
package com.selsadex.analyze.analyze

import com.google.gson.reflect.TypeToken
import com.selsadex.analyze.data.tracking.TrackingEventInfo

class TrackingEventListType : TypeToken<List<TrackingEventInfo>>() {
}
