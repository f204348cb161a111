/*
 * Adds the accumulator and value as Longs, truncating fractions; for example, 2.7 + 1 gives 3.
 */
package com.welredor.queryengine.queries

class SumLongMonoid(override val identity: Any) : QueryMonoid {
  override fun append(acc: Any, value: Any): Any = (acc as Number).toLong() + (value as Number).toLong()
}
