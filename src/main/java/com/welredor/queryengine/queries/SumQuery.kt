/*
 * Evaluates q1 and q2 on the two halves of a pair state and adds their results. The sum goes
 * through predicate and is converted to a QueryResultType.
 */
package com.welredor.queryengine.queries

import kotlin.Pair

internal class SumQuery(
  override val queryMonoid: QueryMonoid,
  override val delta: QueryDelta,
  private val predicate: (Any?) -> Any?,
  private val q1: Query,
  private val q2: Query,
) : Query {
  override fun result(effect: QueryEffect, interpretedState: Any?): QueryResultType =
    (interpretedState as Pair<*, *>).let { (s1, s2) ->
      q1.result(effect, s1).plus(q2.result(effect, s2))
        .let(predicate)
        .asQueryResultType()
    }
}
