package com.sg.selsadex.zb.audio_player.manager

import com.sg.selsadex.zb.audio_player.AudioPlayerBridge
import com.sg.selsadex.zb.audio_player.data.AudioItemInfo

private suspend fun lookupAudioItemInfo(id: String): AudioItemInfo? {
    // The bridge's getter decides; until initialize sets one, it finds nothing.
    return AudioPlayerBridge.getAudioPlayInfoFromApi(id)
}
