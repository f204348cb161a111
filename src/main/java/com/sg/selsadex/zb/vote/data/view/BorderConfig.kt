package com.sg.selsadex.zb.vote.data.view

/**
 * A divider line of the vote card: colours for light and dark mode (hex "#..." or "rgb(...)")
 * and its height in dp; no line when height is missing or not positive.
 */
data class BorderConfig(
    val light: String? = null,
    val dark: String? = null,
    val height: Int? = null,
)
