/*
 * Folds every value in the TimeWindowMonoidState's map with the underlying monoid, starting from
 * its identity, and evaluates the underlying query on the total. An empty map gives the identity.
 */
package com.welredor.queryengine.queries

internal class TimeWindowQuery(
  override val queryMonoid: QueryMonoid,
  override val delta: QueryDelta,
  private val underlyingQuery: Query,
) : Query {
  override fun result(effect: QueryEffect, interpretedState: Any?): QueryResultType =
    (interpretedState as Queries.TimeWindowMonoidState<*>).m.let { bv ->
      underlyingQuery
        .result(effect, bv.values.fold(underlyingQuery.queryMonoid.identity) { acc, v -> underlyingQuery.queryMonoid.append(acc, v) })
    }
}
