/*
 * A delta with no state: lift always returns null and interpret always returns Unit.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.PropertyObject
import com.welredor.queryengine.state.CRDTState

internal class LookalikeModelQueryDelta : QueryDelta {
  override fun lift(propertyObject: PropertyObject, effect: QueryEffect): CRDTState? = null
  override fun interpret(state: CRDTState?, effect: QueryEffect?) = Unit
}
