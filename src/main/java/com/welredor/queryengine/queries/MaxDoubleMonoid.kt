/*
 * Keeps the larger of accumulator and value; both are widened to Double, so the result is always a
 * Double.
 */
package com.welredor.queryengine.queries

class MaxDoubleMonoid(override val identity: Any) : QueryMonoid {
  override fun append(acc: Any, value: Any): Any = Math.max(
    (acc as Number).toDouble(),
    (value as Number).toDouble()
  )
}
