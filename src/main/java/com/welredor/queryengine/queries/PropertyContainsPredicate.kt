/*
 * Predicate that reads the property at a path and passes it, with any element test such as
 * PropertyContainsNullCompare, to predicates.arrayExists.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.PropertyObject

public class PropertyContainsPredicate<T>(
    private val propertyPath: List<String>,
    private val predicates: Predicates<T>,
    private val compare: (Any?) -> Boolean,
) : (PropertyObject?) -> Boolean {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: PropertyObject?): Boolean {
        // A null object or null property gives false.
        val property = obj?.getProperty_(propertyPath) ?: return false
        return predicates.arrayExists(property as T, compare)
    }
}
