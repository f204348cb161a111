/*
 * Applies the predicate to the number of entries in the map aggregation; an empty map gives size
 * 0.
 */
package com.welredor.queryengine.queries

class MapSizePredicateQuery(
  override val queryMonoid: QueryMonoid,
  override val delta: QueryDelta,
  private val predicate: (Int) -> Boolean
) : Query {
  override fun result(entityState: QueryEffect, aggregation: Any) = predicate((aggregation as Map<*, *>).size).asQueryResultType()
}
