/*
 * Converts a TtsPlayDataInfo into the audio player's AudioItemInfo and supplies the display title
 * it uses.
 */
package com.zb.sph.zaobaochina.data.news.tts

import android.content.Context
import com.sg.selsadex.zb.audio_player.data.AudioItemInfo
import app.links.AppLinks
import util.orElse

val TtsPlayDataInfo.articleTitle: String
    get() = displayHeadlineZbcom?.trim().orElse { headline ?: "" }

internal fun TtsPlayDataInfo.toAudioItemInfo(context: Context): AudioItemInfo {
    return AudioItemInfo().apply {
        audioId = documentId
        audioTitle = articleTitle
        // The share URL is built from documentId when that is non-null. ttsShareUrl is used only
        // if documentId is null or the built URL is null.
        audioShareUrl = audioId?.let {
            AppLinks.buildTtsShareUrl(context, it)
        } ?: ttsShareUrl
        audioRelativeUrl = articleUrl
        // The label is needed because inside apply, an unqualified audioUrl names AudioItemInfo's
        // own property.
        audioUrl = this@toAudioItemInfo.audioUrl
        audioTextContent = audioContent
        // The cover comes from the first image only, and is null when images is null or empty.
        audioCoveUrl = images?.firstOrNull()?.getImg()
    }
}
