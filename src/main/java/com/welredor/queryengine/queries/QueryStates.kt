/*
 * Abstract view of query states keyed by query id; create() wraps a map in QueryStatesImpl.
 */
package com.welredor.queryengine.queries

sealed class QueryStates {
    abstract fun segments(): Set<String>
    abstract fun tpdActivations(): Map<String, Map<String, Set<String>>>
    abstract val queries: Map<String, QueryState>

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the same runtime class, then compares only the queries maps, consistent with
        // hashCode.
        if (javaClass != other?.javaClass) return false
        other as QueryStates
        if (queries != other.queries) return false
        return true
    }

    override fun hashCode(): Int = queries.hashCode()

    companion object {
        fun create(queries: Map<String, QueryState>): QueryStates = QueryStatesImpl(queries)
    }
}
