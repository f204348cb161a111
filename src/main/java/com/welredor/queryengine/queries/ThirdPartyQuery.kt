/*
 * Ignores the interpreted state. The result comes from queries.activateThirdParty, called with the
 * effect, provider, segment, negative-targeting flag and activation id, and is converted to a
 * QueryResultType.
 */
package com.welredor.queryengine.queries

internal class ThirdPartyQuery<P>(
  override val queryMonoid: QueryMonoid,
  override val delta: QueryDelta,
  private val queries: Queries<P>,
  private val dataProvider: String,
  private val segment: String,
  private val negativelyTargeted: Boolean,
  private val activationId: String,
) : Query {
  override fun result(effect: QueryEffect, interpretedState: Any?): QueryResultType =
    queries
      .activateThirdParty(effect, dataProvider, segment, negativelyTargeted, activationId)
      .asQueryResultType()
}
