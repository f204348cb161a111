/*
 * A singleton function object over PageTimingParamsInfo whose invoke ignores its argument and
 * returns Unit.
 */
package com.sg.selsadex.core.analytic.tracking.handler

import com.sg.selsadex.core.analytic.tracking.params.PageTimingParamsInfo

internal object PageTimingTrackHandlerOnPageEndLambda : (PageTimingParamsInfo) -> Unit {
    override fun invoke(params: PageTimingParamsInfo) {
        // 不需要做点别的啥吗？
    }
}
