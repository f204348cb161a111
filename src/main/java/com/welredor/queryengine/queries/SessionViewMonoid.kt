package com.welredor.queryengine.queries

/**
 * Not commutative: the result always carries the right-hand uuid, and a null left uuid never
 * counts as the same session.
 */
internal class SessionViewMonoid(
  override val identity: Queries.SessionViewQueryState<*, *>,
  private val underlyingQuery: Query,
) : QueryMonoid {
  // The left state is only kept when it belongs to the same session as the right one.
  override fun append(left: Any?, right: Any?) =
    (right as Queries.SessionViewQueryState<*, *>)
      .let { rightState ->
        Queries.SessionViewQueryState(
          rightState.uuid,
          underlyingQuery.queryMonoid.append(
            (left as Queries.SessionViewQueryState<*, *>)
              .let { leftState ->
                if (leftState.uuid != null && leftState.uuid == rightState.uuid) {
                  leftState.m
                } else {
                  underlyingQuery.queryMonoid.identity
                }
              },
            rightState.m
          )
        )
      }
}
