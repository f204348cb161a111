/*
 * Reads one property path and passes when at least one predicate accepts it; a null object or
 * property, or an empty predicate list, gives false.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.PropertyObject

internal class AnyPredicate(
  private val propertyPath: List<String>,
  private val predicates: List<(Any?) -> Boolean>,
) : (PropertyObject?) -> Boolean {
  override fun invoke(p1: PropertyObject?): Boolean =
    p1?.getProperty_(propertyPath)?.let { property ->
      predicates.any { predicate -> predicate(property) }
    } ?: false
}
