/*
 * Matches an element whose string form, from the Predicates adapter, equals the given value
 * exactly.
 */
package com.welredor.queryengine.queries

internal class ArrayContainsLiteral<P>(
  private val predicates: Predicates<P>,
  private val value: String
) : (Any?) -> Boolean {
  override fun invoke(p1: Any?): Boolean = predicates.asString(p1 as P) == value
}
