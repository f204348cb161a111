package com.sg.selsadex.zb.audio_player.manager

import com.sg.selsadex.zb.audio_player.AudioPlayerBridge
import com.sg.selsadex.zb.audio_player.data.AudioItemInfo

private suspend fun lookupAudioItemInfo(id: String): AudioItemInfo? {
    // If the bridge has no getter, the result is null; otherwise the getter decides.
    val getter = AudioPlayerBridge.getAudioPlayInfoFromApi() ?: return null
    return getter(id)
}
