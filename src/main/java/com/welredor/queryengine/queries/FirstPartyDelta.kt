/*
 * Carries no aggregated state: lift always yields null and interpret always yields Unit.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.PropertyObject
import com.welredor.queryengine.state.CRDTState

class FirstPartyDelta : QueryDelta {
  override fun interpret(crdt: CRDTState?, entityState: QueryEffect): Any = Unit

  override fun lift(b: PropertyObject, entityState: QueryEffect): CRDTState? = null
}
