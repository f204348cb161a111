/*
 * Compares an input with a JSON primitive after converting the input through Predicates to the
 * primitive's kind, so numbers are compared as doubles.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.interpreter.QJson.QJsonPrimitive.QBoolean
import com.welredor.queryengine.interpreter.QJson.QJsonPrimitive.QDouble
import com.welredor.queryengine.interpreter.QJson.QJsonPrimitive.QLong
import com.welredor.queryengine.interpreter.QJson.QJsonPrimitive.QNull
import com.welredor.queryengine.interpreter.QJson.QJsonPrimitive.QString
import com.welredor.queryengine.interpreter.QJsonPrimitive

internal class IsEqual<P>(
  private val n: QJsonPrimitive,
  private val predicates: Predicates<P>,
) : (Any?) -> Boolean {
  override fun invoke(p1: Any?): Boolean =
    when (n) {
      is QString -> predicates.asString(p1 as P) == n.value
      is QDouble -> predicates.asNumber(p1 as P) == n.value
      is QLong -> predicates.asNumber(p1 as P) == n.value.toDouble()
      is QBoolean -> predicates.asBoolean(p1 as P) == n.value
      is QNull -> p1 == null
    }
}
