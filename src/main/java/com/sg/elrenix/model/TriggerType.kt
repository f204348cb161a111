/*
 * Lists the trigger kinds, each paired with its lowercase string form.
 */
package com.sg.elrenix.model

enum class TriggerType(val value: String) {
    CLICK("click"), ROTATE("rotate")
}
