/*
 * Counts the elements of the array at path p that f accepts and passes the count to k; a missing
 * array or a null filter result gives k(0).
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.PropertyObject

internal class ArrayLength<P>(
  private val p: List<String>,
  private val predicates: Predicates<P>,
  private val f: (Any?) -> Boolean,
  private val k: (Int) -> Any?
) : (PropertyObject) -> Any? {
  override fun invoke(p1: PropertyObject): Any? =
    p1.getProperty(p)?.let { property ->
      predicates.arrayFilter(property as P, f)?.size?.let { size -> k(size) }
    } ?: k(0)
}
