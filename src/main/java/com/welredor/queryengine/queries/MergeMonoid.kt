/*
 * Combines map aggregations through merge; both acc and value must be maps.
 */
package com.welredor.queryengine.queries

class MergeMonoid(override val identity: Any) : QueryMonoid {

  override fun append(acc: Any, value: Any): Any = merge(
    acc as Map<Any, Any?>,
    value as Map<Any, Any?>
  )
}
