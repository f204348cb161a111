/*
 * Lifts events for a time-windowed query into a state whose payload is a Windowed number group
 * keyed by bucket index. It also interprets such states back into a TimeWindowMonoidState. lift
 * delegates to underlyingQuery, reads the event's time through Queries, and buckets it with timeA
 * and windowA against the effect's current time. interpret uses timeB, windowB and
 * underlyingQueryB, so the two sides must be configured to agree on bucket layout.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.PropertyObject
import com.welredor.queryengine.state.CRDTGroup
import com.welredor.queryengine.state.CRDTState
import com.welredor.queryengine.state.Num
import com.welredor.queryengine.state.StateNode
import com.welredor.queryengine.state.StatePayload

internal class TimeWindowQueryDelta<P>(
    private val underlyingQuery: Query,
    private val queries: Queries<P>,
    private val timeA: Number,
    private val windowA: Double,
    private val timeB: Number,
    private val windowB: Double,
    private val underlyingQueryB: Query
) : QueryDelta {
    override fun lift(obj: PropertyObject, effect: QueryEffect): CRDTState? {
        val underlying = underlyingQuery.delta.lift(obj, effect)

        return underlying?.let {
            // An underlying hit without an event time throws IllegalArgumentException.
            val timeValue =
                queries.asNumberOrThrow(obj.getProperty(queries.timePath)).toLong()
            val state = Queries.timeWindowLift(timeA, windowA, effect.currentTime(), timeValue, it)

            // Bucket keys become Num.NInt and each bucket keeps its lifted sub-state.
            val windowedBuckets = state.m.entries.map { (key, value) ->
                Num.NInt(key.toLong()) to value.dropPrimitiveCommands()
            }.toMap()

            val underlyingState = underlying.state.value()

            // The outer node carries the underlying state's commands. The window's lower bound
            // becomes the group key, or null when there is none.
            CRDTState(
                StateNode(
                    underlyingState?.commands,
                    StatePayload.NumberGroup(
                        CRDTGroup.Windowed(
                            state.n?.let { Num.NInt(it.toLong()) },
                            windowedBuckets
                        )
                    ),
                    null
                )
            )
        }
    }

    override fun interpret(
        state: CRDTState?,
        effect: QueryEffect?
    ): Queries.TimeWindowMonoidState<Any?>? {
        val windowed = state?.asWindowedGroup()
        val group = windowed?.group.orEmpty()
        // Without an effect, the current time counts as 0.
        val currentTime = effect?.currentTime() ?: 0L
        // Only buckets at or after the one containing currentTime minus timeB survive
        // interpretation.
        val start = Queries.timeWindowBucket(windowB, currentTime - timeB.toLong())
        // The reported start is the stored lower bound, not the start computed just above.
        val startBucket = windowed?.key?.let { (it as Num.NInt).number }

        // Every key and the stored bound are cast to Num.NInt, so any other Num kind throws
        // ClassCastException.
        val results =
            group
                .filterKeys {
                    (it as Num.NInt).number >= start
                }.map { (key, value) ->
                    val keyNumber = (key as Num.NInt).number
                    // The one-entry maps are merged into a single map keyed by bucket number.
                    mapOf(
                        keyNumber to underlyingQueryB.delta.interpret(
                            value as CRDTState,
                            effect
                        )
                    )
                }.fold(mutableMapOf<Long, Any?>()) { acc, item ->
                    acc.putAll(item)
                    acc
                }

        return Queries.TimeWindowMonoidState(
            startBucket,
            results
        )
    }
}
