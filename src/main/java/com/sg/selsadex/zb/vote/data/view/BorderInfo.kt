package com.sg.selsadex.zb.vote.data.view

/** The top and bottom divider lines of the vote card. */
data class BorderInfo(
    val top: BorderConfig? = null,
    val bottom: BorderConfig? = null,
)
