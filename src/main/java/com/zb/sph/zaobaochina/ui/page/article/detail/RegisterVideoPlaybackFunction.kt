/*
 * Exposes registerVideoPlayback as a (String, VideoPlayback) callback through a bound reference,
 * so every call reaches this same view model instance.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayback

@Suppress("FunctionName")
internal fun ArticleFragmentPageViewModel.RegisterVideoPlaybackFunction(): (String, VideoPlayback) -> Unit =
        ::registerVideoPlayback
