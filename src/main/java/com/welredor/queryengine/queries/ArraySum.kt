/*
 * Reducer that adds each value to the running total, matching ArrayFunction's r.
 */
package com.welredor.queryengine.queries

internal object ArraySum : (Double, Double) -> Double {
  override fun invoke(left: Double, right: Double): Double {
    return left + right
  }
}
