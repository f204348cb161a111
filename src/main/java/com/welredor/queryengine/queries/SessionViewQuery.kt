package com.welredor.queryengine.queries

/**
 * Interpreted state must be a SessionViewQueryState; a null uuid never matches, so it falls back
 * to identity.
 */
internal class SessionViewQuery(
  override val queryMonoid: QueryMonoid,
  override val delta: QueryDelta,
  private val underlyingQuery: Query,
  private val getter: (QueryEffect) -> String,
) : Query {
  // Only state belonging to the current session counts; otherwise the underlying identity is used.
  override fun result(effect: QueryEffect, interpretedState: Any?): QueryResultType =
    (interpretedState as Queries.SessionViewQueryState<*, *>).let { state ->
      underlyingQuery.result(
        effect,
        if (state.uuid != null && state.uuid == getter(effect)) state.m else underlyingQuery.queryMonoid.identity
      )
    }
}
