/*
 * Bridges Moshi to Kotlinx Serialization for CRDTState. Reading takes the raw JSON of the current
 * value as UTF-8 text and decodes it with CRDTStateSerializer. Writing encodes the state to a
 * string and streams it back as a raw JSON value, so nothing is re-escaped.
 */
package com.welredor.android.common.moshi

import com.welredor.queryengine.state.CRDTState
import com.welredor.queryengine.state.CRDTStateSerializer
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import kotlinx.serialization.json.Json
import okio.buffer
import okio.source

/**
 * Simple adapter that uses Kotlinx Serialization to serialize/deserialize state.
 */
object CRDTStateAdapter {
    @FromJson
    fun fromJson(reader: JsonReader): CRDTState =
        Json.decodeFromString(
            CRDTStateSerializer,
            reader.nextSource().readUtf8(),
        )

    @ToJson
    fun toJson(
        writer: JsonWriter,
        state: CRDTState?,
    ) {
        // A null state is written as the encoding of CRDTState.`null` rather than as JSON null.
        writer.value(
            Json.encodeToString(
                serializer = CRDTStateSerializer,
                value = state ?: CRDTState.`null`,
            )
                .byteInputStream()
                .source()
                .buffer(),
        )
    }
}
