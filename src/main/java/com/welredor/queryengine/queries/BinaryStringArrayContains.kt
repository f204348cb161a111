/*
 * Reads the property at ps, turns it into a string through Predicates, and checks that string
 * against hashSet with binaryStringArrayContainsRaw; a null object, property or string gives
 * false.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.PropertyObject

internal class BinaryStringArrayContains<P>(
  private val ps: List<String>,
  private val predicates: Predicates<P>,
  private val hashSet: Set<*>
): (PropertyObject?) -> Boolean {
  override fun invoke(p1: PropertyObject?): Boolean {
    val property = p1 ?: return false
    val pValue = property.getProperty_(ps) ?: return false
    val toBinary = predicates.asString(pValue as P) ?: return false

    return predicates.binaryStringArrayContainsRaw(toBinary, hashSet)
  }
}
