package com.king.ultraswiperefresh

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/** The header's phase while the list is pulled down. */
enum class UltraSwipeHeaderState { PullDownToRefresh, ReleaseToRefresh, Refreshing }

/** The footer's phase while the list is pulled up. */
enum class UltraSwipeFooterState { PullUpToLoad, ReleaseToLoad, Loading }

/** How the content moves while a header or footer is pulled out. */
enum class NestedScrollMode { Translate, FixedContent, FixedBehind }

@Composable
fun rememberUltraSwipeRefreshState(isRefreshing: Boolean = false, isLoading: Boolean = false): UltraSwipeRefreshState =
    remember { UltraSwipeRefreshState(isRefreshing, isLoading) }

/**
 * State of an [UltraSwipeRefresh]: whether it refreshes or loads more, and how far the header
 * (positive offset) or footer (negative offset) is pulled out, in px.
 */
@Stable
class UltraSwipeRefreshState(isRefreshing: Boolean, isLoading: Boolean) {
    private val animatable = Animatable(0f)
    private val mutatorMutex = MutatorMutex()

    var isRefreshing: Boolean by mutableStateOf(isRefreshing)
    var isLoading: Boolean by mutableStateOf(isLoading)

    /** True while the header or footer is being dragged. */
    var isSwipeInProgress: Boolean by mutableStateOf(false)
        internal set

    /** True while the header or footer eases back after refreshing or loading ended. */
    var isFinishing: Boolean by mutableStateOf(false)
        internal set

    // Idle is PullDownToRefresh / PullUpToLoad, so the indicators are composed and measured before a
    // pull (an empty one measures 0 high, which caps the pull at 0).
    var headerState: UltraSwipeHeaderState by mutableStateOf(UltraSwipeHeaderState.PullDownToRefresh)
        internal set
    var footerState: UltraSwipeFooterState by mutableStateOf(UltraSwipeFooterState.PullUpToLoad)
        internal set

    internal var headerHeight: Int by mutableStateOf(0)
    internal var footerHeight: Int by mutableStateOf(0)
    internal var headerMaxOffsetRate: Float = 2f
    internal var footerMaxOffsetRate: Float = 2f
    internal var dragRate: Float = 0.5f

    val indicatorOffset: Float
        get() = animatable.value

    /** Animates the pulled-out distance to [offset] px. */
    suspend fun animateOffsetTo(offset: Float) {
        mutatorMutex.mutate {
            animatable.animateTo(offset)
            updateStates()
        }
    }

    internal suspend fun snapOffsetTo(offset: Float) {
        mutatorMutex.mutate(MutatePriority.UserInput) {
            animatable.snapTo(offset)
            updateStates()
        }
    }

    /** Adds a drag delta (already scaled) within the allowed range; returns what was used. */
    internal suspend fun dispatchDrag(delta: Float): Float {
        val maxDown = headerHeight * headerMaxOffsetRate
        val maxUp = footerHeight * footerMaxOffsetRate
        val old = animatable.value
        val new = (old + delta).coerceIn(-maxUp, maxDown)
        snapOffsetTo(new)
        return new - old
    }

    internal fun updateStates() {
        val offset = animatable.value
        headerState = when {
            isRefreshing -> UltraSwipeHeaderState.Refreshing
            headerHeight > 0 && offset >= headerHeight -> UltraSwipeHeaderState.ReleaseToRefresh
            else -> UltraSwipeHeaderState.PullDownToRefresh
        }
        footerState = when {
            isLoading -> UltraSwipeFooterState.Loading
            footerHeight > 0 && -offset >= footerHeight -> UltraSwipeFooterState.ReleaseToLoad
            else -> UltraSwipeFooterState.PullUpToLoad
        }
    }
}
