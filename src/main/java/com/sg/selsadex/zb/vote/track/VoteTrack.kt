package com.sg.selsadex.zb.vote.track

/** Receives the vote view's tracking events; the app forwards them to its analytics. */
interface ITrackInterface {
    fun sendEvent(event: VoteTrackEvent)
}

/** Data carried by a tracking event. */
sealed class VoteTrackData {
    data class Object(
        val eventCategory: String? = null,
        val eventAction: String? = null,
        val eventLabel: String? = null,
    ) : VoteTrackData()
}

/** Tracking events of the vote view; name is the analytics event name. */
sealed class VoteTrackEvent(open val name: String, open val data: VoteTrackData?) {
    data class VoteSubmitSendClick(override val name: String, override val data: VoteTrackData?) : VoteTrackEvent(name, data)
    data class VoteAgainClick(override val name: String, override val data: VoteTrackData?) : VoteTrackEvent(name, data)
}
