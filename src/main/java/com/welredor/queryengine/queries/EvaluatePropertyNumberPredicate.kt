/*
 * Passes the number at propertyPath and n, both as doubles and with the property first, to block;
 * a null object, a null property or a null number gives false.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.PropertyObject

internal class EvaluatePropertyNumberPredicate<P>(
  private val propertyPath: List<String>,
  private val predicates: Predicates<P>,
  private val block: (Double, Double) -> Boolean,
  private val n: Number
) : (PropertyObject?) -> Boolean {
  override fun invoke(p1: PropertyObject?): Boolean {
    val propertyObject = p1 ?: return false
    val number =  predicates.asNumber(propertyObject.getProperty_(propertyPath) ?: return false)
    return number?.let { block(it.toDouble(), n.toDouble()) } ?: false
  }
}
