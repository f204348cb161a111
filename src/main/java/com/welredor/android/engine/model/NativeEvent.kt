/*
 * Holds one event, with a name, a property map, a time and optional session and view ids, and
 * reads its values by key paths; getValue answers single top-level keys and hands longer
 * "properties" paths to getPropertyValue.
 */
package com.welredor.android.engine.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import query.PathValueSource

@JsonClass(generateAdapter = true)
public data class NativeEvent(
    override val name: String,
    public val properties: Map<String, Any?>,
    public val time: Long,
    @Json(name = "session_id") public val sessionId: String?,
    @Json(name = "view_id") public val viewId: String?
) : PathValueSource<Any> {
    // Walks nested maps in the properties along the given keys
    override fun getPropertyValue(path: List<String>): Any? {
        // Starting at the whole map means an empty path returns the properties themselves.
        var value: Any? = properties
        path.forEach {
            // A key that lands on a non-map gives null, as in ["a","b"] when "a" holds a string.
            value = when (val current = value) {
                is Map<*, *> -> current[it]
                else -> return null
            }

            // A missing key and a key stored as null both end the walk with null.
            if (value == null) return null
        }
        return value
    }

    @Suppress("ComplexMethod")
    override fun getValue(path: List<String>): Any? {
        return if (path.size == 1) {
            when (path.first()) {
                "properties" -> properties
                "name" -> name
                "time" -> time
                "view_id" -> viewId
                "session_id" -> sessionId
                else -> null
            }
        } else if (path.size > 1 && path.first() == "properties") {
            // ["properties","a","b"] becomes properties["a"]["b"]; an empty path, or a longer path
            // under any other first key, gives null.
            getPropertyValue(path.drop(1))
        } else {
            null
        }
    }
}
