/*
 * Wraps a base query's lifted state in a count-limited group keyed by signed event time, and
 * interprets such a group back into a list of per-entry values in key order. lift strips the
 * primitive commands from the base state's group entry and keeps them on the outer node. interpret
 * puts those commands back on each entry before passing it to elementQuery's delta.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.PropertyObject
import com.welredor.queryengine.state.CRDTGroup
import com.welredor.queryengine.state.CRDTState
import com.welredor.queryengine.state.Num
import com.welredor.queryengine.state.StateNode
import com.welredor.queryengine.state.StatePayload
import kotlin.comparisons.naturalOrder

class CountLimitDelta<P>(
  private val baseQuery: Query,
  private val queries: Queries<P>,
  private val sgn: Number,
  private val n: Number,
  private val elementQuery: Query
) : QueryDelta {
  override fun interpret(crdt: CRDTState?, entityState: QueryEffect): Any {
    // A null state, or one without a count-limited group, yields an empty list.
    return crdt?.asCountLimitedGroup()
      ?.group
      ?.let { group ->
        group.keys
          .sortedWith(naturalOrder())
          .map { t ->
            elementQuery.delta.interpret(
              group[t]?.let {
                it.withPrimitiveCommands(crdt.state.value()?.commands)
              },
              entityState
            )
          }
      } ?: listOf<Any>()
  }

  override fun lift(b: PropertyObject, entityState: QueryEffect): CRDTState? {
    // If the base delta lifts nothing, the result is null.
    val interpreted = baseQuery.delta.lift(b, entityState)
    val time = queries.asNumberOrThrow(
      b.getProperty(queries.timePath)
    ).toLong()

    return interpreted?.let {
      CRDTState(
        StateNode(
          it.state.value()?.commands,
          StatePayload.NumberGroup(
            CRDTGroup.CountLimit(
              limit = n.toInt(),
              pnCounter = null,
              group = mapOf(
                Num.NInt(sgn.toInt() * time) to it.dropPrimitiveCommands()
              )
            )
          )
        )
      )
    }
  }
}
