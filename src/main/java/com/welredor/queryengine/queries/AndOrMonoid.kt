/*
 * Appends list aggregations element by element, using each subquery's own monoid on the
 * accumulator and value entries at the same index.
 */
package com.welredor.queryengine.queries

class AndOrMonoid(
  override val identity: Any,
  private val subqueries: List<Query>
) : QueryMonoid {

  override fun append(acc: Any, value: Any): Any {
    // The zips stop at the shortest of subqueries, acc and value, so any extra entries are dropped
    // from the result.
    return subqueries
      .asSequence()
      .zip((acc as List<Any>).asSequence())
      .zip((value as List<Any>).asSequence())
      .map { (pair, agg) ->
        val (q0, a0) = pair
        q0.queryMonoid.append(a0, agg)
      }
      .toList()
  }
}
