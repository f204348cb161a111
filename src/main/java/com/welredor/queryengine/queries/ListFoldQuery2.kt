/*
 * Reduces the list aggregation to one value with the underlying monoid's append, seeded by its
 * identity. It then lets the underlying query judge that value, so an empty list is judged as the
 * identity.
 */
package com.welredor.queryengine.queries

class ListFoldQuery2(
  override val queryMonoid: QueryMonoid,
  override val delta: QueryDelta,
  private val underlyingQuery: Query
) : Query {

  override fun result(entityState: QueryEffect, aggregation: Any): QueryResultType {
    val s = aggregation as List<Any>
    return underlyingQuery.result(entityState, s.fold(
      underlyingQuery.queryMonoid.identity,
      underlyingQuery.queryMonoid::append
    ))
  }
}
