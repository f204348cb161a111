/*
 * Ignores the aggregation: it fetches the entity's lookalike score for modelId from queries and
 * answers with obs applied to that score.
 */
package com.welredor.queryengine.queries

class LookalikeModelQuery<P>(
  override val queryMonoid: QueryMonoid,
  override val delta: QueryDelta,
  private val obs: (Any) -> Boolean,
  private val queries: Queries<P>,
  private val modelId: String
) : Query {

  override fun result(entityState: QueryEffect, aggregation: Any): QueryResultType = obs(
    queries.lookalikeModelQueryScore(modelId, entityState)
  ).asQueryResultType()
}
