/*
 * Lists light and dark themes; toString() is not overridden, so LIGHT prints "LIGHT", while value
 * gives "light".
 */
package com.zb.sph.zaobaochina.core.analytic.statistics

enum class Theme(val value: String) {
    LIGHT("light"),
    DARK("dark");
}
