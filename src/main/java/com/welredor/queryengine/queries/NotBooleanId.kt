/*
 * Negates a boolean, but a null input gives false, not true.
 */
package com.welredor.queryengine.queries

internal object NotBooleanId : (Boolean?) -> Boolean {
  override fun invoke(p1: Boolean?): Boolean = p1?.let { !it } ?: false
}
