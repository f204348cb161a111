/*
 * Action strings for click events, sent verbatim. ENABLE and DISABLE send capitalized values,
 * while the rest are lowercase.
 */
package com.sg.selsadex.core.analytic.firebase.usecase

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
    ENABLE("Enable"),
    DISABLE("Disable"),
    Move("move"),
    Share("share"),
    PLAY("play"),
    PAUSE("pause"),
    PREVIOUS("previous"),
    NEXT("next"),
    CLOSE("close")
}
