/*
 * DEFAULT is empty, SUCCESS is capitalised, and ON and OFF are lowercase.
 */
package com.sg.selsadex.core.analytic.statistics.usecase

enum class ClickLabel(val value: String) {
    DEFAULT(""),
    SUCCESS("Success"),

    ON("on"),

    OFF("off");
}
