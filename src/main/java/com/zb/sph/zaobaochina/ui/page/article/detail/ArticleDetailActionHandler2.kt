/*
 * Nine small callbacks for the article detail page, selected by `kind`. The values captured in
 * `first` and `second`, and the type of `input`, all depend on `kind`. A mismatch throws
 * ClassCastException before any work is done. Kind 5 returns the result of VideoPausePlayerEffect,
 * and every other kind returns Unit, which is why the function type returns Any.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import android.content.Context
import android.provider.Settings
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.zb.sph.zaobaochina.data.extra.DataSourceFrom
import com.zb.sph.zaobaochina.ui.widget.news_card.RootItem
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEventHandler
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CyletorAdClick
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.AppLogger

internal class ArticleDetailActionHandler2(
    private val first: Any?,
    private val second: Any?,
    private val kind: Int,
) : Function1<Any, Any> {
    override fun invoke(input: Any): Any = when (kind) {
        0 -> {
            val animatable = first as Animatable<Float, *>
            val scope = second as CoroutineScope
            val floatValue = input as Float
            // Kind 0 launches the animation step unless the value is already at or below 0 and the
            // delta is negative. For example, a value of 0 with a delta of -5 does nothing, while
            // a value of 0 with a delta of 3 launches.
            if (animatable.value <= 0.0f && floatValue < 0.0f) {
                Unit
            } else {
                scope.launch {
                    ArticleDetailActionHandler_invoke(animatable, floatValue)
                }
                Unit
            }
        }

        1 -> {
            val function = first as (Long) -> Unit
            val state = second as MutableState<Boolean>
            val l = input as Long
            // The callback runs with the Long before the state is cleared to false.
            function(l)
            state.value = false
            Unit
        }

        2 -> {
            val function = first as (Any?, VideoPlayback) -> Unit
            val playback = input as VideoPlayback
            // The captured `second` is forwarded unchanged as the first argument.
            function(second, playback)
            Unit
        }

        3 -> {
            val state = first as UltraSwipeRefreshState
            val state1 = second as MutableLongState
            val from = input as DataSourceFrom
            // A load from any other source leaves the refresh indicator and the counter alone. An
            // Internet load stops refreshing and bumps the counter by one, for example from 4 to
            // 5.
            if (from == DataSourceFrom.Internet) {
                state.isRefreshing = false
                state1.longValue++
                state1.longValue
            }
            Unit
        }

        4 -> {
            val handler = first as NewsCardEventHandler?
            val rootItem = second as RootItem
            val info = input as CustomAdsDisplayInfo
            // With a null handler, no ad-click event is sent.
            handler?.handleEvent(CyletorAdClick(info, rootItem), null)
            Unit
        }

        5 -> {
            val state = first as MutableState<Boolean>
            val state1 = second as MutableState<*>
            val scope = input as LifecycleResumePauseEffectScope
            // The state is set to true before the pause effect is built, and the effect's result
            // is returned to the resume/pause scope.
            state.value = true
            VideoPausePlayerEffect(scope, state, state1)
        }

        6 -> {
            val state = second as MutableState<Rect>
            val coordinates = input as LayoutCoordinates
            try {
                // Kind 6 ignores `first` and stores the bounds relative to the root layout.
                state.value = coordinates.boundsInRoot()
            } catch (e: Throwable) {
                AppLogger.error("ArticleFragmentPage[onGloballyPositioned]", e)
            }
            Unit
        }

        7 -> {
            val state = second as MutableIntState
            val coordinates = input as LayoutCoordinates
            try {
                val heightPx = coordinates.size.height.toInt()
                AppLogger.debug("WebView测量高度", "实际测量高度: ${heightPx}px")
                // The measured pixel height is logged, then stored as an Int.
                state.intValue = coordinates.size.height
            } catch (e: Throwable) {
                AppLogger.error("ArticleFragmentPage[WebView-onGloballyPositioned]", e)
            }
            Unit
        }

        else -> {
            val context = first as Context
            val state = second as MutableState<Boolean>
            input as Int
            // The Int input is ignored. The state becomes true only when the system auto-rotate
            // setting reads 1, and a missing setting counts as 0, which gives false.
            state.value = Settings.System.getInt(
                context.contentResolver,
                Settings.System.ACCELEROMETER_ROTATION,
                0
            ) == 1
            Unit
        }
    }
}

private fun ArticleDetailActionHandler_invoke(
    animatable: Animatable<Float, *>,
    floatValue: Float
) {
}
