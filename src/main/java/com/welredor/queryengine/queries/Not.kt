/*
 * Wraps a predicate and returns the opposite of its result for each input.
 */
package com.welredor.queryengine.queries

internal class Not(
  private val f: (Any?) -> Boolean,
) : (Any?) -> Boolean {
  override fun invoke(p1: Any?): Boolean = !f(p1)
}
