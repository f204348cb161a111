package com.sg.selsadex.app.manager

import com.zb.texttospeech.data.TtsPlayDataInfo

class TTSPlayerManager {
    private val ttsMap = TTsMap()

    /**
     * The map keeps insertion order, so the 101st put evicts the entry inserted first.
     */
    inner class TTsMap : LinkedHashMap<String, TtsPlayDataInfo>() {

        // Keeps at most 100 entries, dropping the eldest one
        override fun removeEldestEntry(eldest: Map.Entry<String, TtsPlayDataInfo>): Boolean =
            size > 100

    }
}
