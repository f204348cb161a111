/*
 * Evaluates two subqueries on the two halves of a Pair aggregation, the shape AndMonoid builds,
 * and joins their results with and.
 */
package com.welredor.queryengine.queries

class AndQuery(
  override val queryMonoid: QueryMonoid,
  override val delta: QueryDelta,
  private val q1: Query,
  private val q2: Query
) : Query {
  override fun result(entityState: QueryEffect, aggregation: Any): QueryResultType {
    val (agg1, agg2) = aggregation as Pair<Any, Any>
    return and(
      q1.result(entityState, agg1),
      q2.result(entityState, agg2)
    )
  }
}
