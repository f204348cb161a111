/*
 * Reports whether a nullable value differs from the excluded one by equality; two nulls count as
 * equal.
 */
package com.zb.sph.zaobaochina.core.ui.results

fun Any?.isNotExcluded(excludeValue: Any?): Boolean = this != excludeValue
