/*
 * Lists click label values, each given through toString(). The last three use the same mini_player
 * and fullscreen_player strings as AnalyticKey, plus header_player.
 */
package com.zb.sph.zaobaochina.core.analytic.statistics.usecase

enum class ClickLabel(val value: String) {
    DEFAULT(""),
    SUCCESS("Success"),
    ON("on"),
    OFF("off"),
    ENABLE("enable"),
    DISABLE("disable"),
    Next("next"),
    Previous("previous"),
    HeaderPlayer("header_player"),
    MiniPlayer("mini_player"),
    FullscreenPlayer("fullscreen_player");

    override fun toString(): String = value
}
