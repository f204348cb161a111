package com.cyletor.theme.ui.base

/**
 * this is layout to indicate button current status<br/>
 *
 * @see Default, Disabled
 */
enum class ButtonState {
    /**
     * Only two states exist; Disabled is the sole non-default value.
     */
    Default, Disabled
}
