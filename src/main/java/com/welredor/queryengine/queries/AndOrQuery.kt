/*
 * Evaluates each subquery against its matching entry of a list aggregation, then reduces the
 * results with the supplied combine function.
 */
package com.welredor.queryengine.queries

class AndOrQuery(
  override val queryMonoid: QueryMonoid,
  override val delta: QueryDelta,
  private val combine: (List<(Unit) -> Boolean>) -> Boolean,
  private val subqueries: List<Query>
) : Query {

  override fun result(entityState: QueryEffect, aggregation: Any): QueryResultType {
    return combine(
      subqueries
        .asSequence()
        .zip((aggregation as List<Any>).asSequence())
        .map { (q0, agg) -> { _: Unit -> q0.result(entityState, agg).asBoolean() } }
        .toList()
    ).asQueryResultType()
  }
}
