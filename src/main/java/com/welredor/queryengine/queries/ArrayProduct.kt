/*
 * Reducer that multiplies; with i of 1, values 2 and 3 give 6.
 */
package com.welredor.queryengine.queries

internal object ArrayProduct : (Double, Double) -> Double {
  override fun invoke(left: Double, right: Double): Double {
    return left * right
  }
}
