/*
 * Casts the interpreted state to a pair, evaluates q1 on its first element and q2 on its second,
 * and ors the two results.
 */
package com.welredor.queryengine.queries

import kotlin.Pair

internal class OrQuery(
  override val queryMonoid: QueryMonoid,
  override val delta: QueryDelta,
  private val q1: Query,
  private val q2: Query,
) : Query {
  override fun result(effect: QueryEffect, interpretedState: Any?): QueryResultType =
    (interpretedState as Pair<*, *>).let { (s1, s2) ->
      q1.result(effect, s1).or(q2.result(effect, s2))
    }
}
