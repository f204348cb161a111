/*
 * Marks content as free or premium; DEFAULT holds the empty string.
 */
package com.sg.selsadex.core.analytic.statistics.usecase

enum class ContentPayment(val value: String) {
    DEFAULT(""),
    FREE("free"),

    PREMIUM("premium");
}
