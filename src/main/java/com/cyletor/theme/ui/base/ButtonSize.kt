package com.cyletor.theme.ui.base

/**
 * this layout to indicate button size<br/>
 *
 * @see Small, Medium, Large
 */
enum class ButtonSize {
    /**
     * Declared smallest to largest, so ordinal order follows size.
     */
    Small,
    Medium,
    Large
}
