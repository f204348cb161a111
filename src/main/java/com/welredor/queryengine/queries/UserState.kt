/*
 * Holds one run's per-query internal state, external CRDT state and effects, and records segment
 * activations per query and TPD. create copies each query's activations into nested mutable maps.
 * setSegmentActivation adds to those maps. internalStateMap rebuilds the query states from them on
 * every read.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.state.CRDTState

/**
 * @param internalQueryStates Map of internal state per query
 * @param externalStateMap Map of external state per query
 * @param effects Effects of the run
 */
public data class UserState(
    internal val internalQueryStates: Map<QueryName, QueryState>,
    val externalStateMap: Map<QueryName, CRDTState>,
    val effects: QueryEffect,
    private val tpdActivations: MutableMap<QueryName, MutableMap<TPDName, MutableSet<SegmentName>>>,
) {

    /**
     * For each query, replaces its activations with the recorded ones, or with an empty map if
     * none were recorded.
     */
    public val internalStateMap: QueryStates
        get() = QueryStates.create(internalQueryStates.mapValues { (queryName, queryState) ->
            queryState.copy(
                activations = tpdActivations[queryName]?.mapValues { it.value } ?: emptyMap(),
            )
        })

    internal fun setSegmentActivation(internalTpdName: TPDName, segmentName: SegmentName, queryName: QueryName) {
        // A query with no internal state is skipped, so its activation is dropped. Adding a
        // duplicate segment has no effect, because the segments are held in a set.
        internalQueryStates[queryName]
            ?.run {
                tpdActivations
                    .getOrPut(queryName) { mutableMapOf() }
                    .getOrPut(internalTpdName) { mutableSetOf() }
                    .add(segmentName)
            }
    }

    public companion object {
        @JvmStatic
        public fun create(
            states: QueryStates,
            map: Map<QueryName, CRDTState>,
            effect: QueryEffect,
        ): UserState {
            return UserState(
                internalQueryStates = states.queries,
                externalStateMap = map,
                effects = effect,
                tpdActivations = states.queries.mapValues {
                    // toMutableSet makes new sets, so later additions do not change the
                    // QueryStates passed in.
                    it.value.activations.mapValues { it.value.toMutableSet() }.toMutableMap()
                }.toMutableMap(),
            )
        }
    }
}
