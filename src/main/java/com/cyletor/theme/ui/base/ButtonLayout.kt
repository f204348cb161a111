package com.cyletor.theme.ui.base

/**
 * this layout to indicate button layout
 */
enum class ButtonLayout {
    /**
     * Text with no icon; IconOnly at the end has no text.
     */
    TextOnly,

    /**
     * leading icon before text
     */
    IconLeading,

    /**
     * trailing icon after text
     */
    IconTrailing,

    IconOnly
}
