/*
 * Fixed HttpApiException with code 9002 and a localized message, which is null whenever
 * ContextProvider has no context.
 */
package com.sg.selsadex.zb.network.core.exception

import com.sg.selsadex.zb.network.R
import com.sg.selsadex.zb.network.provider.ContextProvider

class NetworkUnAvailableException(

) : HttpApiException(
    "9002",
    ContextProvider.contextObject?.getString(R.string.net_state_unavailable),
    null,
    null
) {
}
