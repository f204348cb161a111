/*
 * One function object serves many callers: the kind number fixed at construction picks the branch
 * that invoke runs. Each branch casts the untyped argument to the type it expects and returns a
 * value of its own type. The branches create idle video playback, negate numbers, draw a bottom
 * border, stop a video view and detach a web view. Others set statistics site names, test
 * navigation keys and stamp a refresh time on a news list state. A caller must pass an argument
 * that matches its kind, because a wrong type throws ClassCastException at the cast.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import app.analytics3.StatisticsTracker
import android.webkit.WebView
import androidx.compose.material3.SheetValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.navigation3.runtime.NavKey
import com.brightcove.player.view.BaseVideoView
import com.brightcove.player.view.BrightcoveExoPlayerTextureVideoView
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ScreenName
import com.zb.sph.zaobaochina.data.news.PageLoadFinishedInfo
import com.zb.sph.zaobaochina.data.news.list.VideoInfo
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListUiState
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayback
import com.zb.sph.zaobaochina.utils.view.removeFromParent

/**
 * kind never changes after construction, so one instance always runs the same branch; any kind
 * outside 0 to 28 falls to the else branch.
 */
class ArticleDetailActionHandler(val kind: Int) : (Any) -> Any? {

    override fun invoke(arg: Any): Any? {
        when (kind) {
            0 -> {
                arg as VideoInfo
                // The VideoInfo is only cast, so every call returns a fresh playback in the Idle
                // state, whichever video is passed.
                return VideoPlayback(VideoPlayState.Idle)
            }
            1 -> {
                return arg as Int
            }
            2 -> {
                arg as ContentDrawScope
                // Content is drawn first so the line, at y equal to the height, lands over the
                // content's bottom edge; for a 300 by 48 area it runs from (0, 48) to (300, 48).
                arg.drawContent()
                // Bottom border line across the full width
                arg.drawLine(
                    color = Color.White,
                    start = Offset(0f, arg.size.height),
                    end = Offset(arg.size.width, arg.size.height)
                )
                return Unit
            }
            3 -> {
                // Kinds 3 and 4 both negate, so 120 becomes -120, while Int.MIN_VALUE maps to
                // itself because its negation overflows.
                return -(arg as Int)
            }
            4 -> {
                return -(arg as Int)
            }
            5 -> {
                arg as Float
                return Unit
            }
            6 -> {
                // The cast accepts only the Brightcove texture view type, so any other
                // BaseVideoView throws before playback is stopped.
                val view: BaseVideoView = arg as BrightcoveExoPlayerTextureVideoView
                view.stopPlayback()
                view.clear()
                return Unit
            }
            7 -> {
                arg as Int
                return Unit
            }
            8 -> {
                arg as SheetValue
                // Returns true for every SheetValue without looking at the value.
                return true
            }
            9 -> {
                arg as Float
                return Unit
            }
            10 -> {
                arg as DrawScope
                return Unit
            }
            11 -> {
                arg as WebView
                arg.removeFromParent()
                return Unit
            }
            12 -> {
                arg as StatisticsTracker
                // Kinds 12, 13 and 15 differ only in the ScreenName value written as the site
                // name.
                arg.setSiteName(ScreenName.GUIDE.value)
                return Unit
            }
            13 -> {
                (arg as StatisticsTracker).setSiteName(ScreenName.SPLASH.value)
                return Unit
            }
            14 -> {
                arg as NavKey
                // True only for the Launcher key, false for every other NavKey.
                return arg is AppNavRouter.Launcher
            }
            15 -> {
                (arg as StatisticsTracker).setSiteName(ScreenName.MINE.value)
                return Unit
            }
            16 -> {
                arg as String
                return Unit
            }
            17 -> {
                arg as PageLoadFinishedInfo
                return Unit
            }
            18 -> {
                arg as PageLoadFinishedInfo
                return Unit
            }
            19 -> {
                arg as NewsListUiState
                // A non-empty list gets a copy stamped with the current time, so a state with
                // three cards comes back with newsCardListRefreshTime set to now. An empty list
                // returns the same instance unchanged.
                return if (arg.newsCardList.isNotEmpty()) {
                    arg.copy(newsCardListRefreshTime = System.currentTimeMillis())
                } else {
                    arg
                }
            }
            20 -> {
                arg as PageLoadFinishedInfo
                return Unit
            }
            21 -> {
                arg as PageLoadFinishedInfo
                return Unit
            }
            22 -> {
                arg as String
                return Unit
            }
            23 -> {
                arg as Int
                return Unit
            }
            24 -> {
                arg as Int
                return Unit
            }
            25 -> {
                arg as Long
                return Unit
            }
            26 -> {
                arg as Long
                return Unit
            }
            27 -> {
                arg as DrawScope
                return Unit
            }
            28 -> {
                (arg as StatisticsTracker).run {
                    // The IAM screen name is written as both the section and the level-two site
                    // name.
                    setSection(ScreenName.IAM.value)
                    setLevel2SiteName(ScreenName.IAM.value)
                }
                return Unit
            }
            else -> {
                // Returns true for every key except Home, the reverse of kind 14's single-key
                // test.
                arg as NavKey
                return arg !is AppNavRouter.Home
            }
        }
    }
}
