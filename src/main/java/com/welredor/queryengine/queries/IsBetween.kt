/*
 * Inclusive range check; with a of 1 and b of 5, both 1 and 5 pass.
 */
package com.welredor.queryengine.queries

internal class IsBetween<T : Comparable<T>>(
  private val a: T,
  private val b: T,
) : (T) -> Boolean {
  override fun invoke(p1: T): Boolean = p1 >= a && p1 <= b
}
