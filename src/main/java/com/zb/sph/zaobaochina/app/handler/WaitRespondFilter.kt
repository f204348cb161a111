/*
 * Predicate rejecting values equal to excludeValue, used by method reference.
 */
package com.zb.sph.zaobaochina.app.handler

class WaitRespondFilter(private val excludeValue: Any?) {

    fun test(value: Any?): Boolean = value != excludeValue
}
