/*
 * Offers two integer bases, 0 and 1, as FROM_ZERO and FROM_ONE.
 */
package com.sg.selsadex.core.analytic.statistics.usecase

enum class PositionType(val value: Int) {
    FROM_ZERO(0),
    FROM_ONE(1);
}
