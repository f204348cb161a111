/*
 * Lists content payment values: an empty default, then free and premium.
 */
package com.zb.sph.zaobaochina.core.analytic.statistics.usecase

enum class ContentPaymentType(val value: String) {
    DEFAULT(""),
    FREE("free"),
    PREMIUM("premium");

    override fun toString(): String = value
}
