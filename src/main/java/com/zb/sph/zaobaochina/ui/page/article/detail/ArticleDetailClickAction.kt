/*
 * Runs one of three click handlers chosen by kind, and each handler reads its inputs back from the
 * six untyped constructor slots by casting. Kind 0 hands a video over to full screen, and kind 1
 * initializes the launcher view model only once the privacy policy has been granted. Any other
 * kind either submits a search or puts focus on the input. The values a caller passes must have
 * the runtime types that the chosen branch casts to, or invoke throws ClassCastException.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.data.news.search.NewsSearchTigger
import com.zb.sph.zaobaochina.ui.page.guide.ScheduleRemovalAction
import com.zb.sph.zaobaochina.ui.router.AppNavRemoveHandler
import com.zb.sph.zaobaochina.ui.router.LazyRouterInitializer
import com.zb.sph.zaobaochina.ui.viewmodel.guide.LauncherViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.search.NewsSearchViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.search.SearchUiState
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayback
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayerState
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.SystemBarHelper

/**
 * Shared click action; [kind] selects which captured values are used and how.
 */
class ArticleDetailClickAction(
    private val owner: Any?,
    private val source: Any?,
    private val holder: Any?,
    private val target: Any?,
    private val container: Any?,
    private val extra: Any?,
    private val kind: Int,
) : () -> Unit {

    /**
     * Builds a kind 1 action. The state goes into the holder slot and the launcher into the target
     * slot, which is where branch 1 reads them back.
     */
    constructor(
        context: Context,
        config: AppGlobalConfig,
        launcher: LauncherViewModel,
        backStack: NavBackStack<*>,
        removeHandler: AppNavRemoveHandler,
        state: MutableState<Boolean>,
    ) : this(context, config, state, launcher, backStack, removeHandler, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val player = owner as VideoPlayerState
                val onFullScreen = source as (Long, Int, VideoPlaybackAction) -> Any?
                val playState = holder as MutableState<VideoPlayState>
                val controlsVisible = target as MutableState<Boolean>
                val fullScreenVisible = container as MutableState<Boolean>
                val playback = extra as VideoPlayback
                // Both checks read the play state as it was before this click. Example: an ended
                // video at position 90000 is rewound to 0, and since Ended is not Play it becomes
                // Idle, so onFullScreen receives position 0.
                if (playState.value == VideoPlayState.Ended) {
                    player.positionState.longValue = 0L
                }
                // Only a playing video is paused. Every other state, Paused included, is set to
                // Idle before the hand-over.
                if (playState.value == VideoPlayState.Play) {
                    player.pause()
                    playState.value = VideoPlayState.Paused
                } else {
                    playState.value = VideoPlayState.Idle
                }
                // The inline controls are hidden and the full-screen flag is raised before the
                // callback runs, so both flags are already set when it is called. The callback
                // gets the current position, 0, and a VideoPlaybackAction built over the same
                // playback, player and controls flag.
                controlsVisible.value = false
                fullScreenVisible.value = true
                onFullScreen(
                    player.positionState.longValue,
                    0,
                    VideoPlaybackAction(playback, player, controlsVisible, 1)
                )
            }
            1 -> {
                val context = owner as Context
                val config = source as AppGlobalConfig
                val launcher = target as LauncherViewModel
                val backStack = container as NavBackStack<*>
                val removeHandler = extra as AppNavRemoveHandler
                val state = holder as MutableState<Boolean>
                // The system bar config is applied before the consent check, so it happens in both
                // branches.
                SystemBarHelper.applySystemBarConfig(context, false, false, false)
                // With consent, initialize gets a router initializer and a removal action over
                // removeHandler. Without consent, initialize is never called and only the state
                // flag becomes true.
                if (config.isPrivacyPolicyGranted) {
                    launcher.initialize(
                        context = context,
                        stack = backStack as NavBackStack<NavKey>,
                        enabled = false,
                        action = LazyRouterInitializer(
                            21
                        ) as () -> Unit,
                        onAgreed = ScheduleRemovalAction(removeHandler, 0) as () -> Unit,
                    )
                } else {
                    state.value = true
                }
            }
            else -> {
                var keyword = owner as String?
                val focusRequester = source as FocusRequester
                val focusManager = holder as FocusManager
                val viewModel = target as NewsSearchViewModel
                val view = container as View
                // Reading .value here takes the search state as it is at click time, not as it was
                // when the action was built.
                val inputKeyword = (extra as State<SearchUiState>).value.autoSearchKeyword
                var trigger: NewsSearchTigger = NewsSearchTigger.Input
                // A typed keyword wins; otherwise the preset keyword is searched automatically.
                if (inputKeyword != null && inputKeyword.length != 0) {
                    keyword = inputKeyword
                } else {
                    trigger = NewsSearchTigger.Auto
                }
                // Trimming only decides whether a search runs, because the untrimmed keyword is
                // what gets submitted. Example: a preset of two spaces with no keyword in the
                // state trims to empty, so focus is requested instead. A null keyword takes the
                // same path.
                val trimmed = keyword?.trim()
                if (trimmed != null && trimmed.length != 0) {
                    focusManager.clearFocus()
                    viewModel.submitSearch(view.context, keyword, trigger)
                } else {
                    focusRequester.requestFocus()
                }
            }
        }
    }
}
