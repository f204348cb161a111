/*
 * Predicate that reads the property at a path and passes it to predicates.arrayExists with a
 * PropertyContainsLiteralRefPredicate built from the literal.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.PropertyObject

public class PropertyContainsLitRefPredicate<T>(
    private val propertyPath: List<String>,
    private val predicates: Predicates<T>,
    private val literal: String,
) : (PropertyObject?) -> Boolean {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: PropertyObject?): Boolean {
        // A null object or null property gives false, and arrayExists is not called.
        val property = obj?.getProperty_(propertyPath) ?: return false
        return predicates.arrayExists(property as T, PropertyContainsLiteralRefPredicate(predicates, literal))
    }
}
