/*
 * Carries an Int base, 0 or 1, unlike the string-valued enums here.
 */
package com.sg.selsadex.core.analytic.firebase.usecase

enum class PositionType(val value: Int) {
    FROM_ZERO(0),
    FROM_ONE(1)
}
