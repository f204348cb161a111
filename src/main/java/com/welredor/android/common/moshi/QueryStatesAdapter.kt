/*
 * Converts QueryStates to and from a JSON object keyed by string, handing each value to Moshi's
 * adapter for Map<String, QueryState>. Reading wraps the decoded map with QueryStates.create, and
 * writing emits the queries map directly.
 */
package com.welredor.android.common.moshi

import com.welredor.queryengine.queries.QueryState
import com.welredor.queryengine.queries.QueryStates
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.squareup.moshi.internal.Util

object QueryStatesAdapter {
    /**
     * If the map adapter yields null, the error reports the queries property as missing.
     */
    @FromJson
    fun fromJson(
        reader: JsonReader,
        mapOfStringQueryStateAdapter: JsonAdapter<Map<String, QueryState>>,
    ): QueryStates =
        mapOfStringQueryStateAdapter.fromJson(reader)
            ?.let { QueryStates.create(it) }
            ?: throw Util.missingProperty(
                QueryStates::queries.name,
                QueryStates::queries.name,
                reader,
            )

    @ToJson
    fun toJson(
        writer: JsonWriter,
        states: QueryStates?,
        mapOfStringQueryStateAdapter: JsonAdapter<Map<String, QueryState>>,
    ) {
        // A null QueryStates throws instead of writing JSON null.
        mapOfStringQueryStateAdapter.toJson(
            writer,
            states?.queries ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."),
        )
    }
}
