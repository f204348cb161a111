/*
 * Reads and writes NativeEvent as a JSON object with the keys name, properties, time, session_id
 * and view_id. fromJson collects fields into nullable locals in any order, then builds the event
 * and fails if a required field is absent. toJson always writes all five keys in a fixed order.
 * Each field uses a delegate adapter made once from the given Moshi instance.
 */
package com.welredor.android.engine.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

//ktlint-disable
@Suppress("WRONG_ORDER_IN_CLASS_LIKE_STRUCTURES")
public class NativeEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NativeEvent>() {
    /**
     * The position of each name is the index that selectName returns, so it must match the
     * branches 0 to 4 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "properties",
        "time",
        "session_id",
        "view_id"
    )

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "name"
    )

    private val mapOfStringAnyAdapter = moshi.adapter<Map<String, Any?>>(
        Types.newParameterizedType(
            Map::class.java,
              String::class.java,
              Any::class.java
        ),
        emptySet(),
        "properties"
    )

    private val longAdapter = moshi.adapter<Long>(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "time"
    )

    /**
     * Serves both session_id and view_id, the two fields that may hold null.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "sessionId"
    )

    override fun fromJson(reader: JsonReader): NativeEvent {
        // Nullable locals tell a key never seen apart from one that was read; if a key repeats,
        // the last value wins.
        var name: String? = null
        var properties: Map<String, Any?>? = null
        var time: Long? = null
        var sessionId: String? = null
        var viewId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their values, so extra fields never
            // cause an error.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails here with unexpectedNull, while
                // a key that never appears fails later with missingProperty.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name",
                    "name",
                    reader
                )
                1 -> properties =
                    mapOfStringAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "properties",
                        "properties",
                        reader
                    )
                2 -> time =
                    longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                // Null is accepted, and an absent key leaves the id null.
                3 -> sessionId = nullableStringAdapter.fromJson(reader)
                4 -> viewId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Only name, properties and time are checked; the two ids pass through as read.
        return NativeEvent(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            properties = properties ?: throw Util.missingProperty(
                "properties",
                "properties",
                reader
            ),
            time = time ?: throw Util.missingProperty("time", "time", reader),
            sessionId = sessionId,
            viewId = viewId
        )
    }

    override fun toJson(writer: JsonWriter, value: NativeEvent?) {
        if (value == null) {
            // A null event is rejected rather than written, unless the adapter is wrapped with
            // nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("properties")
        mapOfStringAnyAdapter.toJson(writer, value.properties)
        writer.name("time")
        longAdapter.toJson(writer, value.time)
        writer.name("session_id")
        nullableStringAdapter.toJson(writer, value.sessionId)
        writer.name("view_id")
        nullableStringAdapter.toJson(writer, value.viewId)
        writer.endObject()
    }

    /**
     * The capacity is exactly the text length: "GeneratedJsonAdapter(" is 21 characters,
     * "NativeEvent" 11 and ")" 1, which makes 33.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("NativeEvent").append(')')
    }
}
