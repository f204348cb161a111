/*
 * Sums values as Longs but clamps each running total at cutoff; for example, 7 + 5 with a cutoff
 * of 10 gives 10.
 */
package com.welredor.queryengine.queries

import kotlin.math.min

class CappedSumLongMonoid(
    override val identity: Any,
    private val cutoff: Long
) : QueryMonoid {
  override fun append(acc: Any, value: Any): Any {
    return min((acc as Number).toLong() + (value as Number).toLong(), cutoff)
  }
}
