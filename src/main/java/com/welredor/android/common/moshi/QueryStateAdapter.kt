/*
 * Reads a QueryState by first decoding the whole object with Kotlinx Serialization. If that throws
 * SerializationException, it walks the same object field by field using the Moshi adapters passed
 * in. Writing goes through Kotlinx Serialization and emits a raw JSON value. The fallback ignores
 * unknown fields and accepts a null or absent state, but requires checksum, result and
 * activations.
 */
package com.welredor.android.common.moshi

import com.welredor.queryengine.queries.QueryResult
import com.welredor.queryengine.queries.QueryState
import com.welredor.queryengine.state.CRDTState
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.squareup.moshi.internal.Util
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import okio.buffer
import okio.source

/**
 * Adapter that uses Kotlinx Serialization and falls back to reading the
 * fields one by one when decoding fails.
 */
object QueryStateAdapter {
    // Field names read by the manual fallback in fromJson.
    private val options = JsonReader.Options.of("checksum", "state", "result", "activations")

    /**
     * Moshi fills in the adapter parameters for each call, so the fallback decodes each field with
     * whatever adapters are configured for those types.
     */
    @FromJson
    fun fromJson(
        reader: JsonReader,
        stringAdapter: JsonAdapter<String>,
        mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>>,
        mapOfStringSetOfStringAdapter: JsonAdapter<Map<String, Set<String>>>,
        stateAdapter: JsonAdapter<CRDTState>,
    ): QueryState {
        return try {
            // Decode from a peeked copy so the reader is still positioned on
            // the object if decoding fails.
            Json.decodeFromString(
                QueryState.serializer(),
                reader.peekJson()
                    .nextSource()
                    .readUtf8(),
            )
                // Consume the object from the real reader.
                .also { reader.nextSource() }
        }
        catch (e: SerializationException) {
            // Fall back to reading the fields one by one.
            var checksum: String? = null
            // Starts as CRDTState.`null` so that a missing state field is accepted. The other
            // three fields start null and are checked once the loop ends.
            var pState: CRDTState = CRDTState.`null`
            var result: Map<String, Any>? = null
            var activations: Map<String, Set<String>>? = null

            reader.beginObject()

            while (reader.hasNext()) {
                // selectName gives the index into options, or -1 for a name not listed there. That
                // name is then skipped together with its value.
                when (reader.selectName(options)) {
                    // A field that is present but null fails here with unexpectedNull. A field
                    // that is absent is reported after the loop with missingProperty.
                    0 -> checksum = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "checksum",
                        "checksum",
                        reader,
                    )

                    // Unlike the other fields, a JSON null state falls back to CRDTState.`null`
                    // instead of failing.
                    1 -> pState = stateAdapter.fromJson(reader) ?: CRDTState.`null`

                    2 -> result = mapOfStringAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "result",
                        "result",
                        reader,
                    )

                    3 ->
                        activations =
                            mapOfStringSetOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                "activations",
                                "activations",
                                reader,
                            )

                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }

            reader.endObject()

            // Only the Boolean under the key "result" of the result map is kept. A missing key or
            // a non-Boolean value gives false; for example, {"result": "yes"} yields
            // QueryResult(false).
            QueryState(
                checksum = checksum ?: throw Util.missingProperty("checksum", "checksum", reader),
                state = pState,
                result = QueryResult(
                    (result ?: throw Util.missingProperty("result", "result", reader))["result"] as? Boolean ?: false,
                ),
                activations = activations ?: throw Util.missingProperty("activations", "activations", reader),
            )
        }
    }

    @ToJson
    fun toJson(
        writer: JsonWriter,
        state: QueryState?,
    ) {
        // A null state throws NullPointerException instead of writing JSON null.
        writer.value(
            Json.encodeToString(
                serializer = QueryState.serializer(),
                value = state ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."),
            )
                .byteInputStream()
                .source()
                .buffer(),
        )
    }
}
