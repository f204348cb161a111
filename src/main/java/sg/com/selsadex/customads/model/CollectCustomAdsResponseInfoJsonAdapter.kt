/*
 * Moshi adapter for a response type with no fields. Reading consumes one JSON object and discards
 * every member, and writing emits an empty object.
 */
package sg.com.selsadex.customads.model

import com.google.android.exoplayer2.b
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class CollectCustomAdsResponseInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<CollectCustomAdsResponseInfo>()
 {
  /**
   * With no options, selectName returns -1 for every name, so each member falls into the skip
   * branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun toString(): String = b.m(50, "GeneratedJsonAdapter(CollectCustomAdsResponseInfo)",
      "toString(...)")

  override fun fromJson(reader: JsonReader): CollectCustomAdsResponseInfo {
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Returns a new empty instance whatever the object contained.
    return CollectCustomAdsResponseInfo()
  }

  override fun toJson(writer: JsonWriter, value_: CollectCustomAdsResponseInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }
}
