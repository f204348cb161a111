/*
 * Turns three untyped arguments into HomeMainViewModel calls, choosing the call by the
 * callbackType fixed at construction.
 */
package com.zb.sph.zaobaochina.ui.page.home

import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMainViewModel

// Type 0 registers a callback after tracking the click; any other type selects a column menu item
class HomeRankCallback(
    private val viewModel: HomeMainViewModel,
    private val callbackType: Int
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(
        first: Any?,
        second: Any?,
        third: Any?
    ) {
        // A null or non-Int first argument throws here for every callback type.
        val index = first as Int
        val subIndex = second as Int?
        when (callbackType) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = third as (Any?, Any?) -> Unit
                viewModel.trackNavigationClick(index, subIndex)
                viewModel.setUpdateColumnMenuIndexCallback(callback)
            }
            else -> {
                // In this branch the second argument must be a non-null Int and the third a
                // Boolean, or the casts throw.
                val column = subIndex as Int
                third as Boolean
                viewModel.notifyColumnMenuIndex(index, column)
            }
        }
    }
}
