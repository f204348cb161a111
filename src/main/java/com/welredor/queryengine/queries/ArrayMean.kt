/*
 * Averages the number at path q over the elements of the array at path p that f accepts, then
 * passes the mean to k.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.PropertyObject

internal class ArrayMean<P>(
  private val p: List<String>,
  private val predicates: Predicates<P>,
  private val f: (Any?) -> Boolean,
  private val k : (Double) -> Any?,
  private val q: List<String>
) : (PropertyObject) -> Any? {
  override fun invoke(p1: PropertyObject): Any? {
    val list = p1.getProperty(p)?.let { property ->
      predicates.arrayObjectFilter(property as P, f)
    }
    // avoid NaN results if divide by 0
    return if (list != null && !list.isEmpty()) {
      list.fold(0.0) { acc, o1 ->
        val toDouble = predicates.asNumber((o1 as PropertyObject).getProperty(q)) ?: 0.0

        acc + toDouble
      }.div(list.size)
        .let { result -> k(result) }
    } else {
      k(0.0)
    }
  }
}
