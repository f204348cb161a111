package app.device

/**
 * The parameters of one tracked event, kept in the order they were put. A null value is kept and
 * sent as null.
 */
open class AnalyticsParams {
    private val params = LinkedHashMap<String, Any?>()

    fun put(key: String, value: Any?) {
        params[key] = value
    }

    fun putParam(key: String, value: Any?) = put(key, value)

    fun putAll(map: Map<String, Any?>) {
        params.putAll(map)
    }

    fun getParam(key: String): Any? = params[key]

    fun toMap(): Map<String, Any?> = LinkedHashMap(params)
}

/** An event without parameters of its own (session start). */
class DefaultAnalyticsParams : AnalyticsParams()
