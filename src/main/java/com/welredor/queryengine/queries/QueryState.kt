/*
 * Serializable record of one query's evaluation: a checksum, a CRDT state written through
 * CRDTStateSerializer, a boolean result and string-keyed activation sets.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.state.CRDTState
import com.welredor.queryengine.state.CRDTStateSerializer
import kotlinx.serialization.Serializable

@Serializable
data class QueryState(
    val checksum: String,
    @Serializable(with = CRDTStateSerializer::class)
    val state: CRDTState = CRDTState.Null,
    val result: QueryResult,
    // Non-empty activations are reported by QueryStates.tpdActivations()
    val activations: Map<String, Set<String>>
) {
    /**
     * Unwraps the boolean that segments() filters on.
     */
    fun segmentResult(): Boolean = result.result
}
