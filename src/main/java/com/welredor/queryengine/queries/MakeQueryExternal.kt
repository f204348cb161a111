/*
 * Adapts queries into an ExternalQuery. Lifting goes to liftQuery's delta. Interpreting runs
 * interpretQuery's delta on the state, then passes that value with the effect to the result
 * function.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.PropertyObject
import com.welredor.queryengine.state.CRDTState

internal class MakeQueryExternal(
  private val liftQuery: Query,
  private val result: (QueryEffect, Any?) -> QueryResult,
  private val interpretQuery: Query,
) : ExternalQuery {
  override fun lift(propertyObject: PropertyObject, effect: QueryEffect): CRDTState? =
    liftQuery.delta.lift(propertyObject, effect)

  override fun interpret(state: CRDTState, effect: QueryEffect): QueryResult =
    result(effect, interpretQuery.delta.interpret(state, effect))
}
