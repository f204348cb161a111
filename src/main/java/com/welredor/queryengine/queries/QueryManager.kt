/*
 * Declares the query manager API. It carries user state through environment updates,
 * external-state updates, initialization and event processing, each returning the new user state
 * with a list of error strings. It can also compute a string delta between two query-state
 * snapshots. The factory parses the project's queries with an Interpreter for the given property
 * type and passes them, the event segments, the property type and the query metadata to
 * QueryManagerImpl.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.Event
import com.welredor.queryengine.PropertyType
import com.welredor.queryengine.interpreter.Interpreter
import kotlin.jvm.JvmStatic

public interface QueryManager<P> {
    public val queryIds: Set<String>

    public data class Result(val userState: UserState, val errors: List<String>)

    public fun updateEnvironment(userState: UserState, environment: PartialEnvironment): Result

    /**
     * Besides the Result, it returns a second string.
     */
    public fun updateExternalState(userState: UserState, state: String): Pair<Result, String>

    public fun init(userState: UserState, externalState: String, event: List<Event<P>>): Result

    public fun process(userState: UserState, event: List<Event<P>>): Result

    public fun calculateDelta(
        new: QueryStates,
        old: QueryStates
    ): String

    public companion object {
        @JvmStatic
        public fun <P> create(
            projectDefinition: ProjectDefinition,
            propertyType: PropertyType<P>
        ): QueryManager<P> {
            val interpretedQueries =
                Interpreter(propertyType)
                    .parse(projectDefinition.queries)

            return QueryManagerImpl(
                interpretedQueries,
                projectDefinition.queries.eventSegments,
                propertyType,
                projectDefinition.queriesMetadata
            )
        }
    }
}
