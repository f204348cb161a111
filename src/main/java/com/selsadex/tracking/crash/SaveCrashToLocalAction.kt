/*
 * Marks an ExceptionParamsInfo as a crash, then stores the result text and the current time on it.
 */
package com.selsadex.tracking.crash

import com.selsadex.tracking.data.tracking.params.ExceptionParamsInfo

import java.util.Date

internal class SaveCrashToLocalAction(
    private val result: String,
) : (ExceptionParamsInfo) -> Unit{

    override fun invoke(info: ExceptionParamsInfo) {
        info.setCrash(true)
        info.setMessage(result)
        // The time is in epoch milliseconds and is taken when the action runs, not when it is
        // constructed.
        info.setTimestamp(Date().time)
    }

}
