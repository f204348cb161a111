/*
 * Lets a grid layout manager override scrolling per axis: each canScroll method returns its
 * nullable flag when set, otherwise the base manager's orientation-based result.
 */
package com.sg.selsadex.zb.common.widget.recyclerview

import androidx.recyclerview.widget.GridLayoutManager

class GridLayoutScrollable protected constructor() : GridLayoutManager(null, 0) {

    var verticalScrollable: Boolean? = null
    var horizontalScrollable: Boolean? = null

    override fun canScrollVertically(): Boolean {
        return verticalScrollable ?: super.canScrollVertically()
    }

    override fun canScrollHorizontally(): Boolean {
        return horizontalScrollable ?: super.canScrollHorizontally()
    }
}
