package com.zb.sph.zaobaochina.data.news.article

import android.content.Context
import com.sg.selsadex.zb.audio_player.data.AudioItemInfo
import app.links.AppLinks
import text.orDefault

// Falls back to the plain headline when the display headline is missing.
fun ArticleDetailInfo.getArticleTitle(): String {
  return displayHeadlineZbcom?.trim().orDefault {
    headline.orEmpty()
  }
}

val ArticleDetailInfo.isValidArticle: Boolean
  get() = !documentId?.trim().isNullOrEmpty()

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
