/*
 * Derives both reports from the wrapped map, rescanning its entries on every call.
 */
package com.welredor.queryengine.queries

internal class QueryStatesImpl(
    override val queries: Map<String, QueryState>
) : QueryStates() {
    override fun segments(): Set<String> =
        queries.entries.asSequence()
            .filter { (_, state) -> state.segmentResult() }
            .map { (queryId, _) -> queryId }
            .toSet()

    /**
     * Example: {a: {x: {y}}, b: {}} yields {a: {x: {y}}}, because queries with empty activations
     * are dropped.
     */
    override fun tpdActivations(): Map<String, Map<String, Set<String>>> =
        queries.entries.asSequence()
            .filter { (_, state) -> state.activations.isNotEmpty() }
            .associateBy({ (queryId, _) -> queryId }, { (_, queryState) -> queryState.activations })
}
