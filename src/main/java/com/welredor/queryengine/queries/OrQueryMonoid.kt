/*
 * Combines two pair states element by element, using q1's monoid for the first elements and q2's
 * for the second. Both operands must be Pairs.
 */
package com.welredor.queryengine.queries

import kotlin.Pair

internal class OrQueryMonoid(
  override val identity: Pair<Any?, Any?>,
  private val q1: Query,
  private val q2: Query,
) : QueryMonoid {
  override fun append(left: Any?, right: Any?) =
    (left as Pair<*, *>).let { (l1, l2) ->
      (right as Pair<*, *>).let { (r1, r2) -> q1.queryMonoid.append(l1, r1) to q2.queryMonoid.append(l2, r2) }
    }
}
