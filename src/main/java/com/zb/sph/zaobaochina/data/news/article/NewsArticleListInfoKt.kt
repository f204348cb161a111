/*
 * Copies an article list entry's document id and headline into a new audio item.
 */
@file:JvmName("NewsArticleListInfoKt")

package com.zb.sph.zaobaochina.data.news.article

import com.sg.selsadex.zb.audio_player.data.AudioItemInfo

fun NewsArticleListInfo.toAudioItemInfo(): AudioItemInfo {
    return AudioItemInfo().apply {
        audioId = documentId
        audioTitle = headline
    }
}
