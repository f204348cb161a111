/*
 * Holds whether positions are counted from 0 or from 1, as an Int.
 */
package com.zb.sph.zaobaochina.core.analytic.statistics.usecase

enum class PositionType(val value: Int) {//index
    FROM_ZERO(0),
    FROM_ONE(1)
}
