/*
 * Builds a suspend predicate that is true for every event not equal to excludeValue.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.faq

fun excludeValuePredicate(excludeValue: Any?): suspend (Any?) -> Boolean = { event: Any? ->
    event != excludeValue
}
