/*
 * Lets a linear layout manager override scrolling per axis: setting a flag to false blocks that
 * axis, true allows it, and null defers to the base manager.
 */
package com.sg.selsadex.zb.common.widget.recyclerview

import androidx.recyclerview.widget.LinearLayoutManager

class LinearLayoutScrollable protected constructor() : LinearLayoutManager(null) {

    var verticalScrollable: Boolean? = null
    var horizontalScrollable: Boolean? = null

    override fun canScrollVertically(): Boolean {
        return verticalScrollable ?: super.canScrollVertically()
    }

    override fun canScrollHorizontally(): Boolean {
        return horizontalScrollable ?: super.canScrollHorizontally()
    }
}
