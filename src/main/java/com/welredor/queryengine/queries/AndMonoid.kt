/*
 * Combines two subqueries' aggregations pairwise: each half of the Pair accumulator and value goes
 * to the matching subquery's own monoid.
 */
package com.welredor.queryengine.queries

class AndMonoid(
  override val identity: Any,
  private val q1: Query,
  private val q2: Query
) : QueryMonoid {

  override fun append(acc: Any, value: Any): Any {
    val (v1, v2) = value as Pair<Any, Any>
    val (acc1, acc2) = acc as Pair<Any, Any>
    return (q1.run { queryMonoid.append(acc1, v1) } to q2.run { queryMonoid.append(acc2, v2) })
  }
}
