/*
 * Function object that captures a screen name and class name at construction and writes both into
 * each ScreenViewParamsInfo it is invoked with.
 */
package com.sg.selsadex.core.analytic.tracking

import com.selsadex.tracking.data.tracking.params.ScreenViewParamsInfo

internal class ScreenViewSetter(
    private val screenName: String,
    private val screenClassName: String
) : (ScreenViewParamsInfo) -> Unit {

    override fun invoke(infoInfo: ScreenViewParamsInfo) {
        infoInfo.setScreenName(screenName)
        infoInfo.setScreenClassName(screenClassName)
    }
}
