package com.sg.selsadex.zb.vote

import com.sg.selsadex.zb.vote.track.ITrackInterface
import okhttp3.Interceptor

/** Poll API server: the test (Sit) or the production one. */
enum class VoteApiBaseUrlType {
    Sit,
    Prod,
}

/** Settings the app passes to [VotePollSdk.initialize]. */
class VotePollSdkConfig {
    var apiBaseUrlType: VoteApiBaseUrlType = VoteApiBaseUrlType.Prod
    var customUserId: String? = null
    var voteTracker: ITrackInterface? = null
    var logEnable: Boolean = false
    /** Application interceptors of the poll client (headers, global parameters). */
    var httpInterceptors: List<Interceptor> = emptyList()
    /** Network interceptors of the poll client (run for each network request). */
    var networkInterceptors: List<Interceptor> = emptyList()
}
