/*
 * Unit monoid whose append discards both operands and returns Unit.
 */
package com.welredor.queryengine.queries

internal class ThirdPartyMonoid(override val identity: Unit) : QueryMonoid {
  override fun append(left: Any?, right: Any?) = Unit
}
