/*
 * Suspending filter that accepts any value not equal, by equals, to the excluded one.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.guide

internal class NotExcludedPredicate(private val excludeValue: Any?) : suspend (Any?) -> Boolean {
    override suspend fun invoke(value: Any?): Boolean = value != excludeValue
}
