/*
 * Casts the aggregation to Number and narrows it to Long, dropping fractions, before applying the
 * predicate.
 */
package com.welredor.queryengine.queries

class LongPredicateQuery2(
  override val queryMonoid: QueryMonoid,
  override val delta: QueryDelta,
  private val predicate: (Long) -> Boolean
) : Query {

  override fun result(entityState: QueryEffect, aggregation: Any): QueryResultType = predicate((aggregation as Number).toLong()).asQueryResultType()
}
