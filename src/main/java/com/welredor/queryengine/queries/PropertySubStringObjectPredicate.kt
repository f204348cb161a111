/*
 * Predicate that reads the property at a path and checks whether its string form contains sub,
 * ignoring case.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.PropertyObject

public class PropertySubStringObjectPredicate<T>(
    private val sub: String?,
    private val predicates: Predicates<T>,
    private val propertyPath: List<String>,
) : (PropertyObject?) -> Boolean {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: PropertyObject?): Boolean {
        // A null sub always gives false; a null object passes null to asString.
        return sub?.let { sub ->
            val stringValue = predicates.asString(obj?.getProperty_(propertyPath) as T) ?: return false

            stringValue.contains(sub, ignoreCase = true)
        } ?: false
    }
}
