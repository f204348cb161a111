/*
 * Passes the aggregation to the predicate as a Number, without any conversion, and answers with
 * the verdict.
 */
package com.welredor.queryengine.queries

class NumberPredicateQuery(
  override val queryMonoid: QueryMonoid,
  override val delta: QueryDelta,
  private val predicate: (Number) -> Boolean
) : Query {

  override fun result(entityState: QueryEffect, aggregation: Any): QueryResultType = predicate(aggregation as Number).asQueryResultType()
}
