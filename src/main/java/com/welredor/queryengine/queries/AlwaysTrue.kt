/*
 * Predicate that accepts every input, null included, without looking at it.
 */
package com.welredor.queryengine.queries

internal object AlwaysTrue: (Any?) -> Boolean {
  override fun invoke(p1: Any?): Boolean {
    return true
  }
}
