/*
 * Negates the binaryStringArrayContainsRaw check on the string at ps, but a null object, property
 * or string still gives false rather than true.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.PropertyObject

internal class BinaryStringArrayNotContains<P>(
  private val ps: List<String>,
  private val predicates: Predicates<P>,
  private val hashSet: Set<*>
): (PropertyObject?) -> Boolean {
  override fun invoke(p1: PropertyObject?): Boolean {
    val property = p1 ?: return false
    val pValue = property.getProperty_(ps) ?: return false
    val toBinary = predicates.asString(pValue as P) ?: return false

    return !predicates.binaryStringArrayContainsRaw(toBinary, hashSet)
  }
}
