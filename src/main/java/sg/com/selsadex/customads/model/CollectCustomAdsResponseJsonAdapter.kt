/*
 * A Moshi adapter for the field-less CollectCustomAdsResponse. Reading consumes one JSON object,
 * skips every member it holds and returns a new empty instance. Writing emits an empty object.
 */
package sg.com.selsadex.customads.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CollectCustomAdsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CollectCustomAdsResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of()

    override fun fromJson(reader: JsonReader): CollectCustomAdsResponse {
        reader.beginObject()
        while (reader.hasNext()) {
            // With empty options, selectName gives -1 for every name, so every member takes the
            // skip branch.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CollectCustomAdsResponse(

        )
    }

    override fun toJson(writer: JsonWriter, value: CollectCustomAdsResponse?) {
        // A null value throws; nullable values need the nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("CollectCustomAdsResponse").append(')')
    }
}
