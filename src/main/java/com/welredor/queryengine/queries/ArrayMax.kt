/*
 * Reducer with ArrayFunction's r signature that keeps the larger value.
 */
package com.welredor.queryengine.queries

import kotlin.math.max

internal object ArrayMax : (Double, Double) -> Double {
  override fun invoke(left: Double, right: Double): Double {
    return max(left, right)
  }
}
