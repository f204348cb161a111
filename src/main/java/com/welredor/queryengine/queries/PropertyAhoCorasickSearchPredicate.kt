/*
 * Predicate that reads the property at a path, turns it into a string through predicates, and
 * returns the result of predicates.ahoCorasickSearch for fsm on that string.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.PropertyObject

public class PropertyAhoCorasickSearchPredicate<T>(
    private val propertyPath: List<String>,
    private val predicates: Predicates<T>,
    private val fsm: FSMIdentifier,
) : (PropertyObject?) -> Boolean {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: PropertyObject?): Boolean {
        val property = obj?.getProperty_(propertyPath)
        // A null object, a null property or a null string gives false before any search runs.
        val stringValue = property?.let { predicates.asString(it as T) } ?: return false

        return predicates.ahoCorasickSearch(fsm, stringValue)
    }
}
