/*
 * Reads and writes SdkConfiguration.ClassificationModels as a JSON object with is_enabled and
 * debounce_ms keys. fromJson tracks which keys appeared in a bitmask. When both appear, it calls
 * the constructor directly. Otherwise it calls the Kotlin default-arguments constructor through
 * reflection and caches it in a volatile field. toJson always writes both keys.
 */
package com.welredor.android.config.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SdkConfiguration_ClassificationModelsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SdkConfiguration.ClassificationModels>() {
    /**
     * The order here fixes what selectName returns: 0 for is_enabled, 1 for debounce_ms.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("is_enabled", "debounce_ms")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isEnabled")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "debounceMs")

    @Volatile
    private var constructorRef: Constructor<SdkConfiguration.ClassificationModels>? = null

    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter").append('(').append("SdkConfiguration.ClassificationModels").append(')')
    }

    override fun fromJson(reader: JsonReader): SdkConfiguration.ClassificationModels {
        var isEnabled = false
        var debounceMs = 0L
        // Each bit stays set while its field still needs the constructor's default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for either key throws rather than falling back to the default.
                    isEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isEnabled", "is_enabled", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    debounceMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "debounceMs",
                        "debounce_ms",
                        reader
                    )
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means bits 0 and 1 are both cleared, so both keys were read. Example: if only
        // is_enabled is present, mask0 becomes -1 and not 1. Bit 1 stays set, so the default path
        // fills debounceMs.
        if (mask0 == 0xfffffffc.toInt()) {
            return SdkConfiguration.ClassificationModels(
                isEnabled = isEnabled,
                debounceMs = debounceMs
            )
        } else {
            // Threads that race here may each look the constructor up. They get the same
            // constructor, so the cache only saves repeat reflection.
            val localConstructor = constructorRef ?: SdkConfiguration.ClassificationModels::class.java.getDeclaredConstructor(
                Boolean::class.java,
                Long::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            // The trailing null fills the marker parameter that only sets this synthetic
            // constructor apart.
            return localConstructor.newInstance(
                isEnabled,
                debounceMs,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, _value: SdkConfiguration.ClassificationModels?) {
        if (_value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_enabled")
        booleanAdapter.toJson(writer, _value.isEnabled)

        writer.name("debounce_ms")
        longAdapter.toJson(writer, _value.debounceMs)

        writer.endObject()
    }
}
