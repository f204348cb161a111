/*
 * A Moshi adapter for CustomAds that maps nine JSON names by their index in the options. fromJson
 * starts each local at the data class default, overwrites only the names present, then builds the
 * object. A missing name therefore keeps "", an explicit null on a nullable field becomes null,
 * and unknown names are skipped. toJson writes all nine names in a fixed order.
 */
package sg.com.selsadex.customads.model.intenal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CustomAdsJsonAdapter(moshi: Moshi) : JsonAdapter<CustomAds>() {
    /**
     * The position of each name here is the index matched in fromJson's when, so reordering means
     * updating both.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "unitCode",
            "transId",
            "adName",
            "adType",
            "adSize",
            "resUrl",
            "summary",
            "linkTarget",
        )

    /**
     * Used only for id, whose branch turns a JSON null into an error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Serves the eight nullable fields, passing a JSON null through as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "unitCode")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("CustomAds").append(')')
    }

    override fun fromJson(reader: JsonReader): CustomAds {
        // These start values mirror the constructor defaults. For example,
        // {"id":"a","adName":null} yields unitCode "" and adName null.
        var id: String = ""
        var unitCode: String? = ""
        var transId: String? = ""
        var adName: String? = ""
        var adType: String? = ""
        var adSize: String? = ""

        var resUrl: String? = ""
        var summary: String? = ""
        var linkTarget: String? = ""

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null id throws, but a missing id keeps "" because nothing checks
                // that it was present.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> unitCode = nullableStringAdapter.fromJson(reader)
                2 -> transId = nullableStringAdapter.fromJson(reader)
                3 -> adName = nullableStringAdapter.fromJson(reader)
                4 -> adType = nullableStringAdapter.fromJson(reader)
                5 -> adSize = nullableStringAdapter.fromJson(reader)
                6 -> resUrl = nullableStringAdapter.fromJson(reader)
                7 -> summary = nullableStringAdapter.fromJson(reader)
                8 -> linkTarget = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Named arguments keep the mapping right whatever the parameter order.
        return CustomAds(
            unitCode = unitCode,
            id = id,
            transId = transId,
            adName = adName,
            adType = adType,
            adSize = adSize,
            resUrl = resUrl,
            summary = summary,
            linkTarget = linkTarget,
        )
    }

    /**
     * A null value throws; nullable values need the nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value: CustomAds?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null fields are still named; whether they appear as null or are dropped depends on the
        // writer's serializeNulls setting.
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("unitCode")
        nullableStringAdapter.toJson(writer, value.unitCode)
        writer.name("transId")
        nullableStringAdapter.toJson(writer, value.transId)
        writer.name("adName")
        nullableStringAdapter.toJson(writer, value.adName)
        writer.name("adType")
        nullableStringAdapter.toJson(writer, value.adType)
        writer.name("adSize")
        nullableStringAdapter.toJson(writer, value.adSize)
        writer.name("resUrl")
        nullableStringAdapter.toJson(writer, value.resUrl)
        writer.name("summary")
        nullableStringAdapter.toJson(writer, value.summary)
        writer.name("linkTarget")
        nullableStringAdapter.toJson(writer, value.linkTarget)
        writer.endObject()
    }
}
