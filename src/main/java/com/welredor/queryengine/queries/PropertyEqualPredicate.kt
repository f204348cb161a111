/*
 * Compares the property at a path with a JSON primitive, reading the property through predicates
 * in the form that matches the primitive's kind.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.PropertyObject
import com.welredor.queryengine.interpreter.QJson
import com.welredor.queryengine.interpreter.QJsonPrimitive

public class PropertyEqualPredicate<T>(
    private val propertyPath: List<String>,
    private val n: QJsonPrimitive,
    private val predicates: Predicates<T>
) : (PropertyObject?) -> Boolean {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: PropertyObject?): Boolean {
        // A null object gives false, even when the primitive is QNull.
        if(obj == null) return false
        val property = obj.getProperty_(propertyPath)

        // QLong is widened to double, so a property read as 3.0 matches QLong 3; longs beyond 2^53
        // can round, so two distinct values may compare equal.
        return when (n) {
            is QJson.QJsonPrimitive.QString -> predicates.asString(property as T) == n.value
            is QJson.QJsonPrimitive.QDouble -> predicates.asNumber(property as T) == n.value
            is QJson.QJsonPrimitive.QLong -> predicates.asNumber(property as T) == n.value.toDouble()
            is QJson.QJsonPrimitive.QBoolean -> predicates.asBoolean(property as T) == n.value
            is QJson.QJsonPrimitive.QNull -> property == null
            else -> throw IllegalArgumentException("invalid property type when comparing properties [$n]")
        }
    }
}
