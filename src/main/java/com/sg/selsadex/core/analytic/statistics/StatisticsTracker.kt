/*
 * Groups the string values for orientation, theme and text size as nested enums. Each constant
 * carries its text in value, and compared strings must match its exact casing.
 */
package com.sg.selsadex.core.analytic.statistics

class StatisticsTracker {

    enum class Orientation(val value: String) {
        LANDSCAPE("landscape"),
        PORTRAIT("portrait")
    }

    enum class Theme(val value: String) {
        LIGHT("light"),
        DARK("dark")
    }

    enum class TextSizeAction(val value: String) {
        SMALL("small"),
        STANDARD("standard"),
        MEDIUM("medium"),
        LARGE("large"),
        OVER_SIZED("oversized"),
        /**
         * The casing differs from its neighbours: this value is camelCase extraLarge, while
         * OVER_SIZED is all lowercase oversized.
         */
        EXTRA_LARGE("extraLarge")
    }
}
