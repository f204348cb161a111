/*
 * Evaluates registered queries against incoming events, environment changes and external CRDT
 * state, returning updated per-query states plus collected error strings. Every public entry point
 * ends in process, which picks query ids by strategy, applies any segment transition to the shared
 * QueryEffect, then lifts the event into CRDT state, appends it through the munger and interprets
 * each query. The QueryEffect is mutated in place: bootstrap resets its session, view, segment
 * array and lookalike models and installs a no-op activation callback, while updateEnvironment
 * overwrites only the fields supplied. Per-query failures are collected as messages, and the query
 * keeps its previous state.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.Event
import com.welredor.queryengine.PropertyType
import com.welredor.queryengine.state.CRDTState
import com.welredor.queryengine.state.Munger

/**
 * Builds a new map in which entries of that override the receiver on duplicate keys, e.g. {a=1,
 * b=2}.merge({b=3}) gives {a=1, b=3}.
 */
fun <T, U> Map<T, U>.merge(that: Map<T, U>) = buildMap {
    putAll(this@merge)
    putAll(that)
}

@Suppress("TooManyFunctions")
internal class QueryWorker<P>(
    private val rawQueries: Map<String, ExternalQuery<P>>,
    private val queryMetadataMap: Map<String, String>,
    private val queriesByEvent: Map<String, List<String>>,
    private val propertyType: PropertyType<P>,
    private val munger: Munger
) {
    data class Result(
        val queries: Map<String, QueryState>,
        val errors: List<String>
    ) {
        companion object {
            internal fun create(queries: Map<String, QueryState>, errors: List<String> = emptyList()) =
                Result(queries, errors)
        }
    }

    /**
     * Stands in for an event when processing is driven by environment or external state; both
     * property getters return null and time is zero.
     */
    private val emptyEvent = object : Event<P> {
        override val name: String = ""
        override var time: Long = 0
        override var viewId: String? = null
        override var sessionId: String? = null

        override fun getProperty(property: List<String>): P? = null

        override fun getProperty_(property: List<String>): P? = null
    }

    /**
     * The result has exactly the outer keys of b; for each one, a's inner map is merged with b's,
     * and b wins on shared inner keys, e.g. a={1p:{5:true}}, b={1p:{5:false, 6:true}} gives
     * {1p:{5:false, 6:true}}.
     */
    private val monoidSegmentMap = object : QueryMonoid<Map<String, Map<String, Boolean>>> {
        override val identity = mapOf<String, Map<String, Boolean>>()
        override fun append(a: Map<String, Map<String, Boolean>>, b: Map<String, Map<String, Boolean>>): Map<String, Map<String, Boolean>> = buildMap {
            b.forEach { (key, value) ->
                put(key, a[key]?.merge(value) ?: value)
            }
        }
    }

    private fun process(
        queries: Map<String, QueryState>,
        combinedCrdtState: Map<String, CRDTState>,
        effect: QueryEffect,
        event: Event<P>,
        strategy: QueryProcessStrategy
    ): Result {
        // Only newState is stored; external state is appended just to compute the result, so it is
        // not folded into the persisted state and is reapplied from combinedCrdtState on each
        // call.
        fun interpret(
            event: Event<P>,
            effect: QueryEffect,
            combinedCrdtState: Map<String, CRDTState>,
            relevantQueryId: String,
            originalState: QueryState
        ): QueryState {
            val query = rawQueries[relevantQueryId]
                ?: error("No query found with id: $relevantQueryId")

            // A query that yields nothing for this event contributes CRDTState.Null to the append.
            val stateE = query.lift(event, effect) ?: CRDTState.Null

            val newState = munger.append(originalState.state, stateE)

            val queryState = newState.let {
                // Merge ExternalState
                val external = combinedCrdtState[relevantQueryId]
                if (external != null) {
                    munger.append(it, external)
                } else {
                    it
                }
            }

            // Checksum and activations carry over unchanged; only state and result move.
            return QueryState(
                checksum = originalState.checksum,
                state = newState,
                result = query.interpret(queryState, effect),
                activations = originalState.activations
            )
        }

        val errors = mutableListOf<String>()
        val newQueries = mutableMapOf<String, QueryState>()
        val relevantQueryIds = queriesToProcess(strategy, queriesByEvent, queries, combinedCrdtState, event)
        // Runs before the loop so the queries interpreted below already see a segment entry or
        // exit from this event in effect.segments.
        updateWithTransitionsIfRequired(event, effect)

        for (relevantQueryId in relevantQueryIds) {
            // A query with no stored state starts from Null; a missing checksum throws here,
            // outside the try, so it escapes process instead of becoming an error entry.
            val originalState = queries[relevantQueryId] ?: QueryState(
                checksum = queryMetadataMap[relevantQueryId] ?: error("No checksum found for id: $relevantQueryId"),
                state = CRDTState.Null,
                result = QueryResult(false),
                activations = emptyMap()
            )
            try {
                newQueries[relevantQueryId] = interpret(
                    event,
                    effect,
                    combinedCrdtState,
                    relevantQueryId,
                    originalState
                )
            } catch (t: Throwable) {
                // The original state is kept, so one failing query does not block the others or
                // lose its state.
                errors += "Failed to interpret query $relevantQueryId, Got $t"
                newQueries[relevantQueryId] = originalState
            }
        }

        // Queries not selected pass through untouched; reprocessed ones replace their old entries.
        return Result.create(queries.merge(newQueries), errors)
    }

    enum class QueryProcessStrategy {
        Event,
        Bootstrap,
        UpdateExternalState,
        UpdateEnvironment
    }

    /**
     * Events are applied in order, each against the states produced by the earlier ones, e.g. [e1,
     * e2] evaluates e2 on e1's output. With an empty list the returned map is empty, not the
     * input.
     */
    fun processMany(
        queries: Map<String, QueryState>,
        combinedCrdtState: Map<String, CRDTState>,
        effect: QueryEffect,
        events: List<Event<P>>,
        strategy: QueryProcessStrategy = QueryProcessStrategy.Event
    ): Result {
        val errors = mutableListOf<String>()
        val newQueries = mutableMapOf<String, QueryState>()

        events.forEach { event ->
            val result = process(queries.merge(newQueries), combinedCrdtState, effect, event, strategy)
            newQueries.putAll(result.queries)
            errors += result.errors
        }

        return Result.create(newQueries, errors)
    }

    private fun queriesToProcess(
        strategy: QueryProcessStrategy,
        queriesByType: Map<String, List<String>>,
        queries: Map<String, QueryState>,
        combinedCrdtState: Map<String, CRDTState>,
        event: Event<P>
    ): List<String> = when (strategy) {
        QueryProcessStrategy.Event -> {
            queriesByType[event.name] ?: emptyList()
        }
        QueryProcessStrategy.Bootstrap -> {
            // The double negation keeps only ids already in queries; in bootstrap that limits
            // replay to freshly reset queries.
            queriesByType.getOrElse(event.name) { emptyList() }
                .filterNot { queryId -> !queries.containsKey(queryId) }
        }
        QueryProcessStrategy.UpdateExternalState -> {
            // Only ids with known metadata are reprocessed, which keeps the checksum lookup in
            // process from failing.
            combinedCrdtState.keys.filterNot { queryId -> !queryMetadataMap.containsKey(queryId) }.toList()
        }
        QueryProcessStrategy.UpdateEnvironment -> {
            // If the environment has been updated
            val res = buildList {
                // Ignores the event and concatenates the ids registered under these three
                // pseudo-event names, in this order.
                addAll(queriesByType["!UpdateLookalikeModels"] ?: emptyList())
                addAll(queriesByType["!UpdateSecondPartyData"] ?: emptyList())
                addAll(queriesByType["!UpdateThirdPartyData"] ?: emptyList())
            }

            res
        }
    }

    /**
     * Keeps only the keys flagged true, e.g. {1p:{5:true, 6:false}} becomes {1p:[5]}.
     */
    private fun segmentMapToArray(map: Map<String, Map<String, Boolean>>): Map<String, List<String>> = buildMap {
        map.forEach { (key, value) ->
            put(key, value.asSequence().filter { it.value }.map { it.key }.toList())
        }
    }

    /**
     * For SegmentEntry or SegmentExit with a numeric segment_number, sets that segment under "1p"
     * to true on entry and false on exit; other groups and other "1p" entries are kept.
     */
    private fun updateWithTransitionsIfRequired(event: Event<P>, effect: QueryEffect) {
        fun segmentNumberIfTransitionEvent(): Int? {
            if (event.name == "SegmentEntry" || event.name == "SegmentExit") {
                val segmentNumberP = event.getProperty_(listOf("segment_number"))
                if (segmentNumberP != null) {
                    // Fractions are truncated, e.g. 7.9 becomes segment "7".
                    return propertyType.asNumber(segmentNumberP)?.toInt()
                }
            }
            return null
        }

        val key = segmentNumberIfTransitionEvent()

        if (key != null) {
            val old = effect.segments
            val value = buildMap {
                putAll(old)
                put(
                    "1p",
                    buildMap {
                        putAll(old["1p"] ?: mapOf())
                        put(key.toString(), event.name == "SegmentEntry")
                    }
                )
            }
            effect.segments = value
            // Recomputed together so the array view matches the updated map.
            effect.segmentsArray = segmentMapToArray(value)
        }
    }

    /**
     * Resets every query whose stored checksum is missing or differs from the metadata, provided
     * its query exists, to Null state with an initial result. With no events those resets are
     * merged in; with events, only the reset queries are replayed; if none were reset, queries are
     * returned as given.
     */
    fun bootstrap(
        queries: Map<String, QueryState>,
        combinedCrdtState: Map<String, CRDTState>,
        effect: QueryEffect,
        environment: PartialEnvironment,
        events: List<Event<P>>
    ): Result {
        effect.currentSession = environment.sessionId
        effect.currentView = environment.viewId
        effect.segmentsArray = segmentMapToArray(environment.segments ?: mapOf())
        effect.lookalikeModels = environment.lookalikeModels ?: mapOf()
        // A no-op during bootstrap, so replayed events fire no activation callbacks.
        effect.setSegmentActivation = { _, _, _ -> }

        val latestQueries = queryMetadataMap
            .mapNotNull { (key, checksum) ->
                val existing = queries[key]

                if (existing?.checksum != checksum) {
                    val query = rawQueries[key] ?: return@mapNotNull null

                    key to QueryState(
                        checksum = checksum,
                        state = CRDTState.Null,
                        result = query.interpret(CRDTState.Null, effect),
                        activations = emptyMap()
                    )
                } else {
                    null
                }
            }.toMap()

        return if (events.isEmpty()) {
            Result.create(queries.merge(latestQueries))
        } else if (latestQueries.isNotEmpty()) {
            processMany(latestQueries, combinedCrdtState, effect, events, QueryProcessStrategy.Bootstrap).let {
                Result.create(queries.merge(it.queries), it.errors)
            }
        } else {
            Result.create(queries)
        }
    }

    fun updateEnvironment(
        queries: Map<String, QueryState>,
        combinedCrdtState: Map<String, CRDTState>,
        effect: QueryEffect,
        environment: PartialEnvironment,
        setExistingSegmentActivation: (String, String, String) -> Unit
    ): Result {
        // Supplied segments are merged into the current ones; when absent, the current map is
        // kept.
        val key = environment.segments?.let { monoidSegmentMap.append(effect.segments, it) } ?: effect.segments

        if (environment.viewId != null) {
            effect.currentView = environment.viewId
        }

        if (environment.sessionId != null) {
            effect.currentSession = environment.sessionId
        }

        if (environment.lookalikeModels != null) {
            effect.lookalikeModels = environment.lookalikeModels
        }

        effect.segments = key
        // The array is rebuilt only when segments were supplied, otherwise the existing one stays.
        effect.segmentsArray = if (environment.segments != null) {
            segmentMapToArray(key)
        } else {
            effect.segmentsArray
        }
        effect.setSegmentActivation = setExistingSegmentActivation

        return process(queries, combinedCrdtState, effect, emptyEvent, QueryProcessStrategy.UpdateEnvironment)
    }

    fun updateExternalState(
        queries: Map<String, QueryState>,
        combinedCrdtState: Map<String, CRDTState>,
        effect: QueryEffect
    ): Result {
        // Reprocesses every query that has an entry in combinedCrdtState and known metadata, with
        // no event.
        return process(queries, combinedCrdtState, effect, emptyEvent, QueryProcessStrategy.UpdateExternalState)
    }
}
