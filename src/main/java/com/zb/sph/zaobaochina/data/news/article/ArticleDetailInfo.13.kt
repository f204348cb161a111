package com.zb.sph.zaobaochina.data.news.article

// The rest of ArticleDetailInfo.kt: waits for AudioItemInfo and AppLinks to build.
import android.content.Context
import com.sg.selsadex.zb.audio_player.data.AudioItemInfo
import app.links.AppLinks

fun ArticleDetailInfo.toAudioItemInfo(context: Context): AudioItemInfo {
  return AudioItemInfo().apply {
    audioId = documentId
    audioTitle = getArticleTitle()
    audioRelativeUrl = url
    // The label is needed because inside apply a bare audioUrl is the AudioItemInfo's own
    // property.
    audioUrl = this@toAudioItemInfo.audioUrl
    // This audioId is the documentId set above, so ttsShareUrl is used only when documentId is
    // null.
    audioShareUrl = audioId?.let {
      AppLinks.buildTtsShareUrl(context, it)
    } ?: ttsShareUrl
    audioCoveUrl = images?.firstOrNull()?.getImg()
  }
}
