/*
 * Marks content as free or premium. DEFAULT sends an empty string.
 */
package com.sg.selsadex.core.analytic.firebase.usecase

enum class ContentPayment(val value: String) {
    DEFAULT(""),
    FREE("free"),
    PREMIUM("premium")
}
