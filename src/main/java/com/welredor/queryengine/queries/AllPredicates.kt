/*
 * Reads one property path and passes only when every predicate accepts it; a null object or
 * property gives false, while an empty predicate list gives true.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.PropertyObject

internal class AllPredicates(
  private val propertyPath: List<String>,
  private val predicates: List<(Any?) -> Boolean>,
) : (PropertyObject?) -> Boolean {
  override fun invoke(p1: PropertyObject?): Boolean =
    p1?.getProperty_(propertyPath)?.let { property ->
      predicates.all { predicate -> predicate(property) }
    } ?: false
}
