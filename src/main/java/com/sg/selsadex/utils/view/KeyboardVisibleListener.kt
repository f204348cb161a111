/*
 * Declares a private no-op callback taking a Boolean and an Int.
 */
package com.sg.selsadex.utils.view

private val KeyboardVisibleListener: (Boolean, Int) -> Unit = { _: Boolean, _: Int -> }
