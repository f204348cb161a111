/*
 * Result function that evaluates the query and wraps its outcome, as a boolean, in a QueryResult.
 */
package com.welredor.queryengine.queries

internal class MakeQueryResult(
  private val query: Query,
) : Function2<QueryEffect, Any?, QueryResult> {
  override fun invoke(effect: QueryEffect, interpretedState: Any?): QueryResult =
    QueryResult(query.result(effect, interpretedState).asBoolean())
}
