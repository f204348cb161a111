/*
 * Ignores the aggregation and answers from entity state, passing the fixed "1p" tag and segment to
 * queries.isInThirdParty.
 */
package com.welredor.queryengine.queries

class FirstPartyQuery<P>(
  override val queryMonoid: QueryMonoid,
  override val delta: QueryDelta,
  private val queries: Queries<P>,
  private val segment: String
) : Query {

  override fun result(entityState: QueryEffect, aggregation: Any): QueryResultType = queries
    .isInThirdParty(entityState, "1p", segment)
    .asQueryResultType()
}
