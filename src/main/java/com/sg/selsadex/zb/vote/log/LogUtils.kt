package com.sg.selsadex.zb.vote.log

import android.util.Log
import com.sg.selsadex.zb.vote.VotePollSdk

/** Logging of the vote module; silent unless the SDK was configured with logEnable. */
object LogUtils {
    fun log4i(tag: String, message: String) {
        if (VotePollSdk.logEnable) Log.i(tag, message)
    }
}
