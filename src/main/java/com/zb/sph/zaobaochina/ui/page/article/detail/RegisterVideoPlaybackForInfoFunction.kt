/*
 * Wraps registerVideoPlayback as a callback that takes a nullable VideoInfo and passes its value,
 * which is null whenever the info itself is null.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import com.zb.sph.zaobaochina.data.news.list.VideoInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayback

@Suppress("FunctionName")
internal fun ArticleFragmentPageViewModel.RegisterVideoPlaybackForInfoFunction():
        (VideoInfo?, VideoPlayback) -> Unit = { info, playback ->
    registerVideoPlayback(info?.value, playback)
}
