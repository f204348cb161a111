/*
 * Maps any index to one SQL bind placeholder, ignoring the Int argument.
 */
package com.selsadex.tracking.data.db.query

internal val TRACKING_LOG_QUERY_PLACEHOLDER: (Int) -> String = {
    "?"
}
