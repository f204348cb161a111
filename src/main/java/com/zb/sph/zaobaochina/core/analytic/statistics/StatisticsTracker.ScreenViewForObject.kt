/*
 * Marks whether a screen view is a normal one or an article one.
 */
package com.zb.sph.zaobaochina.core.analytic.statistics

enum class ScreenViewForObject {
    NormalScreenView,
    ArticleScreenView
}
