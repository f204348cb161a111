/*
 * Holds a serializable set of named query calls with the lookup lists and maps beside them, and
 * decodes subexpression entries through QJsonSerializer.
 */
package com.welredor.queryengine.interpreter

import kotlinx.serialization.Serializable

/**
 * Both nullable lookups default to null, so input without them still decodes.
 */
@Serializable
data class QueryDefinitions(
    val queries: Map<String, QJson.FunctionCall>,
    val literalsLookup: List<String>,
    val eventsLookup: List<String>,
    val propertiesLookup: List<List<String>>,
    val ahoCorasickLookup: List<List<Map<String, Int>>>? = null,
    val eventSegments: Map<String, List<String>>,
    val stateSyncReplays: List<String>,
    val subexpressionsLookup: List<@Serializable(with = QJsonSerializer::class) QJson>? = null,
)
