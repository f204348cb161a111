/*
 * Reducer with ArrayFunction's r signature that keeps the smaller value.
 */
package com.welredor.queryengine.queries

import kotlin.math.min

internal object ArrayMin : (Double, Double) -> Double {
  override fun invoke(left: Double, right: Double): Double {
    return min(left, right)
  }
}
