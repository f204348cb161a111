/*
 * Runs query operations on a user's state through a shared QueryWorker and Munger, and syncs query
 * states with a remote side as JSON. Each worker call goes through doOperation, which turns any
 * throwable into an error message and merges the returned query states into a copy of the user
 * state. Query states sent or received are keyed by query id and then by the checksum held in
 * queryMetadataMap for that id. calculateDelta emits that nested shape, and updateExternalState
 * accepts only remote entries whose checksum matches the local one.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.Event
import com.welredor.queryengine.PropertyType
import com.welredor.queryengine.state.CRDTState
import com.welredor.queryengine.state.Munger
import com.welredor.queryengine.state.Serialize
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

internal class QueryManagerImpl<P>(
    queries: Map<String, ExternalQuery<P>>,
    dependencies: Map<String, List<String>>,
    type: PropertyType<P>,
    private val queryMetadataMap: Map<String, String>
) : QueryManager<P> {
    /**
     * One Munger instance is handed to the worker and also used here to compute deltas and joins.
     */
    private val munger = Munger()
    private val queryWorker = QueryWorker(
        queries = queries,
        queryIdentifiers = queryMetadataMap,
        dependentQueries = dependencies,
        propertyType = type,
        munger = munger
    )

    /**
     * Only queries that have an entry in the metadata map count as known ids.
     */
    override val queryIds: Set<String>
        get() = queryMetadataMap.keys

    /**
     * A query present locally but absent from the metadata map is skipped. If other holds the same
     * query with the same checksum, only the delta is sent; otherwise the full local state is
     * sent. For example, with local checksum "c1", other at "c1" yields a delta, while other at
     * "c2" yields the whole state. Results equal to CRDTState.Null are omitted, so an unchanged
     * query adds no entry.
     */
    override fun calculateDelta(state: QueryStates, other: QueryStates): String {
        val result = buildMap {
            state.queries.forEach { (id, value) ->
                queryMetadataMap[id]?.let { checksum ->
                    val diff = other.queries[id]

                    val delta = if (diff != null && diff.checksum == checksum) {
                        munger.delta(value.state, diff.state)
                    } else {
                        value.state
                    }

                    if (delta != CRDTState.Null) put(id, mapOf(checksum to delta))
                }
            }
        }

        // The explicit type gives the same id-to-checksum-to-state shape that updateExternalState
        // decodes.
        return Json.encodeToString<Map<String, Map<String, CRDTState>?>>(result)
    }

    override fun init(userState: UserState, sessionId: String, eventsCache: List<Event<P>>): QueryManager.Result {
        // Internal states of queries dropped from the metadata map are removed before
        // bootstrapping.
        val updatedUserState = removeDeletedQueriesFromInternalState(userState, queryMetadataMap)
        return doOperation(updatedUserState) {
            queryWorker.bootstrap(
                updatedUserState.internalQueryStates,
                updatedUserState.externalStateMap,
                updatedUserState.effects,
                PartialEnvironment(sessionId),
                eventsCache
            )
        }
    }

    override fun process(userState: UserState, events: List<Event<P>>) =
        doOperation(userState) {
            queryWorker.processMany(
                userState.internalQueryStates,
                userState.externalStateMap,
                userState.effects,
                events
            )
        }

    override fun updateEnvironment(userState: UserState, environment: PartialEnvironment): QueryManager.Result =
        doOperation(userState) {
            if (environment == PartialEnvironment()) { // if empty, we're just updating external state
                queryWorker.updateExternalState(
                    userState.internalQueryStates,
                    userState.externalStateMap,
                    userState.effects
                )
            } else { // otherwise, update the environment
                queryWorker.updateEnvironment(
                    userState.internalQueryStates,
                    userState.externalStateMap,
                    userState.effects,
                    environment,
                    setSegmentActivationWithStateMap(userState)
                )
            }
        }

    private fun doOperation(
        userState: UserState,
        function: () -> QueryWorker.Result
    ): QueryManager.Result {
        // A failure becomes a single error string with an empty query map, so internal states pass
        // through the merge unchanged.
        val result = try {
            function()
        } catch (throwable: Throwable) {
            QueryWorker.Result.create(
                mapOf(),
                listOf("Error executing operation: $throwable")
            )
        }

        // Only internalQueryStates is replaced; every other field of userState is carried over by
        // copy.
        return QueryManager.Result(
            userState = userState.copy(
                internalQueryStates = merge(userState.internalQueryStates, result.queries)
            ),
            errors = result.errors
        )
    }

    private fun removeDeletedQueriesFromInternalState(
        userState: UserState,
        queryMetadataMap: Map<String, String>
    ): UserState {
        return userState.copy(
            internalQueryStates = userState.internalQueryStates.filter {
                queryMetadataMap.containsKey(
                    it.key
                )
            }
        )
    }

    private fun setSegmentActivationWithStateMap(userState: UserState): (String, String, String) -> (Unit) =
        userState::setSegmentActivation

    override fun updateExternalState(
        userState: UserState,
        remoteStateJson: String
    ): Pair<QueryManager.Result, String> {
        // The literal "null" is treated as having no remote state.
        val remote: Map<String, Map<String, CRDTState>?> =
            if (remoteStateJson == "null") mapOf() else Json.decodeFromString(
                remoteStateJson
            )

        // A remote entry survives only if its id is known and its inner map has a key equal to the
        // local checksum. For example, remote {"a": {"c2": s}} with local checksum "c1"
        // contributes nothing.
        val remoteStates = buildMap<String, CRDTState> {
            remote.forEach { (id, condensed) ->
                queryMetadataMap[id]?.let { checksum ->
                    condensed?.let { states ->
                        states[checksum]?.let { state ->
                            put(id, state)
                        }
                    }
                }
            }
        }

        val externalState = userState.externalStateMap
        val errors = mutableListOf<String>()

        // Join each remote state into the locally known one; keep the local state if joining fails
        val mergedExternalState = buildMap<String, CRDTState> {
            merge(externalState, remoteStates).forEach { (key, value) ->
                val previousState = externalState[key]
                // Keys with no local state take the remote value directly, with no join.
                val toStore = if (previousState == null) {
                    value
                } else {
                    try {
                        munger.join(
                            value,
                            previousState
                        )
                    } catch (throwable: Throwable) {
                        errors.add(
                            "Failed to join external state. Had $previousState, received $value. $throwable"
                        )
                        previousState
                    }
                }

                put(key, toStore)
            }
        }

        val result = QueryManager.Result(
            userState = userState.copy(
                externalStateMap = mergedExternalState
            ),
            errors = errors
        )

        // Unlike calculateDelta, this output is a flat map from id to serialized state, without
        // the checksum level.
        val condensed = mergedExternalState.mapValues { (_, state) -> Serialize.toJson(state) }

        return Pair(
            result,
            Json.encodeToString<Map<String, JsonElement>>(condensed)
        )
    }
}
