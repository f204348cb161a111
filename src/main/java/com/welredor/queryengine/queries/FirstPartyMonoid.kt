/*
 * A trivial monoid whose append always returns Unit, whatever its arguments.
 */
package com.welredor.queryengine.queries

class FirstPartyMonoid(override val identity: Any) : QueryMonoid {
  override fun append(acc: Any, value: Any): Any = Unit
}
