/*
 * Reduces an array of objects to one number: elements at path p that f accepts are folded,
 * starting from i, with r over each element's number at path q, and the total goes through k.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.PropertyObject

internal class ArrayFunction<P>(
  private val p: List<String>,
  private val predicates: Predicates<P>,
  private val f: (Any?) -> Boolean,
  private val i: Double,
  private val k : (Double) -> Any?,
  private val r: (Double, Double) -> Double,
  private val q: List<String>
) : (PropertyObject) -> Any? {
  override fun invoke(p1: PropertyObject): Any? {
    val result =
      p1.getProperty(p)?.let { property ->
        predicates.arrayObjectFilter(property as P, f)?.fold(i) { acc, o1 ->
          // missing or non-numeric values fall back to the initial value
          r(acc, (o1 as PropertyObject)
            .getProperty(q)
            ?.let { res ->
              predicates.asNumber(res)
          }?: i)
        }
      }

    // A missing property or a null filter result still gives k(i); with ArraySum and i of 0,
    // values 2 and 3 give k(5).
    return result?.let { k(it) } ?: k(i)
  }
}
