/*
 * Case-insensitive substring test on the input's string form; a null sub or a null string gives
 * false.
 */
package com.welredor.queryengine.queries

internal class IsSubstring<P>(
  private val sub: String?,
  private val predicates: Predicates<P>,
) : (Any?) -> Boolean {
  override fun invoke(p1: Any?): Boolean =
    (
      sub?.let { substring -> predicates.asString(p1 as P)?.contains(substring, true) }
        ?: false
    )
}
