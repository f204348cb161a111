/*
 * Evaluates the wrapped query and converts its result to a boolean. It then applies f to it and
 * turns f's output back into a QueryResultType.
 */
package com.welredor.queryengine.queries

internal class MapQuery(
  override val queryMonoid: QueryMonoid,
  override val delta: QueryDelta,
  private val f: (Boolean) -> Any?,
  private val query: Query,
) : Query {
  override fun result(effect: QueryEffect, interpretedState: Any?): QueryResultType =
    query
      .result(effect, interpretedState)
      .asBoolean()
      .let { b -> f(b).asQueryResultType() }
}
