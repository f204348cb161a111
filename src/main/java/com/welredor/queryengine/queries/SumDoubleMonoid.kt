/*
 * Adds the accumulator and value as Doubles, so integer inputs 2 and 3 give 5.0.
 */
package com.welredor.queryengine.queries

class SumDoubleMonoid(
  override val identity: Any
) : QueryMonoid {
  override fun append(acc: Any, value: Any): Any = (acc as Number).toDouble() + (value as Number).toDouble()
}
