/*
 * Lists click action values, each given as text through toString().
 */
package com.zb.sph.zaobaochina.core.analytic.statistics.usecase

enum class ClickAction(val value: String) {
    DEFAULT(""),
    CLICK("click"),
    CALL("call"),
    EMAIL("email"),
    WEBSITE("website"),
    ADD("add"),
    REMOVE("remove"),
    SWIPE("swipe"),
    VISIBLE("visible"),
    /**
     * ENABLE and DISABLE give capitalised "Enable" and "Disable", unlike ClickLabel's lowercase
     * "enable" and "disable"; the strings are case-sensitive.
     */
    ENABLE("Enable"),
    DISABLE("Disable"),
    Move("move"),
    Share("share"),
    PLAY("play"),
    PAUSE("pause"),
    PREVIOUS("previous"),
    NEXT("next"),
    CLOSE("close"),
    SEARCH("search");

    override fun toString(): String = value
}
