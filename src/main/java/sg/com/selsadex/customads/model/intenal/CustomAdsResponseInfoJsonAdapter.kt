/*
 * Converts CustomAdsResponseInfo to and from JSON with Moshi. fromJson reads code, message, errors
 * and data into locals, clearing one mask bit per key seen and skipping unknown keys, and hands
 * the nested data object to the adapter Moshi resolves for CustomAdsDataInfo. If all four keys
 * appeared the primary constructor is called directly; otherwise a cached reflective defaults
 * constructor fills in the missing ones from the mask. toJson writes the four names in order.
 */
package sg.com.selsadex.customads.model.intenal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class CustomAdsResponseInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CustomAdsResponseInfo>() {
    /**
     * Indices 0 to 3 here drive the when branches and the mask bits 0x1 to 0x8 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code", "message", "errors",
        "data"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "code"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "errors"
    )

    /**
     * The nested data object is parsed and written by the adapter Moshi resolves for
     * CustomAdsDataInfo.
     */
    private val nullableCustomAdsDataInfoAdapter: JsonAdapter<CustomAdsDataInfo?> =
        moshi.adapter(
            CustomAdsDataInfo::class.java,
            emptySet(), "data"
        )

    @Volatile
    private var constructorRef: Constructor<CustomAdsResponseInfo>? = null

    override fun fromJson(reader: JsonReader): CustomAdsResponseInfo {
        var result: CustomAdsResponseInfo
        reader.beginObject()
        var code: String? = null
        var message: String? = null
        var errors: String? = null
        var data: CustomAdsDataInfo? = null
        // Starts with all bits set; bit n stays set only if the key at index n never appeared.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // code and message reject a JSON null, but may be absent, in which case their
                    // empty-string defaults apply.
                    code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "code", "code",
                        reader
                    )
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "message",
                        "message", reader
                    )
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    // A JSON null for errors or data clears the bit, so the field stays null,
                    // which is also its default.
                    errors = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    data = nullableCustomAdsDataInfoAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF0 means the low four bits were all cleared, so every key was present and code
        // and message are non-null here.
        if (mask == 0xFFFFFFF0.toInt()) {
            result = CustomAdsResponseInfo(code!!, message!!, errors, data)
        } else {
            // Defaults constructor: four field parameters, then the Int mask and a marker
            // argument; looked up only while constructorRef is null.
            val localConstructor =
                constructorRef ?: CustomAdsResponseInfo::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    CustomAdsDataInfo::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorRef = it
                }
            // Example: an object holding only code clears bit 0, leaving mask 0xFFFFFFFE, so
            // message defaults to "" and errors and data to null.
            result = localConstructor.newInstance(code, message, errors, data, mask, null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: CustomAdsResponseInfo?) {
        // Throws for a null value, as the data adapter does; wrap with nullSafe() to allow it.
        value?.let { customAdsDataInfo ->
            writer.beginObject()

            writer.name("code")
            stringAdapter.toJson(writer, customAdsDataInfo.code)

            writer.name("message")
            stringAdapter.toJson(writer, customAdsDataInfo.message)

            writer.name("errors")
            nullableStringAdapter.toJson(writer, customAdsDataInfo.errors)

            writer.name("data")
            // A null data is handed to the nested adapter as is.
            nullableCustomAdsDataInfoAdapter.toJson(writer, customAdsDataInfo.data)

            writer.endObject()
        }
            ?: throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write " +
                        "nullable values."
            )
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CustomAdsResponseInfo)".toString()
    }
}
