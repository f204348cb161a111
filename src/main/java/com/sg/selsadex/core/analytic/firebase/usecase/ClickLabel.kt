/*
 * Label strings for click events. DEFAULT sends an empty string.
 */
package com.sg.selsadex.core.analytic.firebase.usecase

enum class ClickLabel(val value: String) {
    DEFAULT(""),
    SUCCESS("Success"),
    ON("on"),
    OFF("off")
}
