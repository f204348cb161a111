/*
 * Maps a stored tracking log record to its logInfo text, returned unchanged.
 */
package com.selsadex.analyze.analyze

import com.selsadex.analyze.data.database.table.TrackingLogInfo

internal object ErrorInfoTextMapper : ((TrackingLogInfo) -> String) {

    override fun invoke(log: TrackingLogInfo): String {
        return log.logInfo
    }

}
