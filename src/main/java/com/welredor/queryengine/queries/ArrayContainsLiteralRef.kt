/*
 * Passes when the element's string form from Predicates equals the literal; a null string never
 * matches.
 */
package com.welredor.queryengine.queries

internal class ArrayContainsLiteralRef<P>(
  private val predicates: Predicates<P>,
  private val literal: String
) : (Any?) -> Boolean {
  override fun invoke(p1: Any?): Boolean = predicates.asString(p1 as P) == literal
}
