/*
 * Wraps HorizontalPager so that a nested-scroll connection can drive a horizontal offset of the
 * whole pager. A remembered Animatable starts at 0 and is passed to
 * HorizontalPagerWithBounceNestedScrollConnection along with the pager state, snap threshold and a
 * composition scope. That connection is installed on the modifier chain, and the pager reads the
 * Animatable's value as its layer translation. Every other parameter passes straight through, with
 * beyondBoundsPageCount mapped to beyondViewportPageCount.
 */
package com.zb.sph.zaobaochina.ui.widget.container

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.TargetedFlingBehavior
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberOverscrollEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.rememberCoroutineScope

/**
 * flingBehavior has no default and must be supplied by the caller; the default
 * nestedScrollConnection is the pager's own horizontal page connection, separate from the bounce
 * connection.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HorizontalPagerWithBounce(
    modifier: Modifier,
    pagerState: PagerState,
    snapThreshold: Float = 0.5f,
    contentPadding: PaddingValues = PaddingValues(all = 0.dp),
    pageSize: PageSize = PageSize.Fill,
    beyondBoundsPageCount: Int = 0,
    pageSpacing: Dp = 0.dp,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    flingBehavior: TargetedFlingBehavior,
    userScrollEnabled: Boolean = true,
    nestedScrollConnection: NestedScrollConnection = PagerDefaults.pageNestedScrollConnection(
        pagerState,
        Orientation.Horizontal,
    ),
    snapPosition: SnapPosition = SnapPosition.Start,
    overscrollEffect: OverscrollEffect? = rememberOverscrollEffect(),
    pageContent: @Composable PagerScope.(page: Int) -> Unit,
) {
    // Tied to this composition, so coroutines launched through it are cancelled when the pager
    // leaves composition.
    val scope = rememberCoroutineScope()
    // Not keyed, so this Animatable and its current offset survive a change of pagerState or
    // snapThreshold.
    val animatable = remember { Animatable(0f) }
    // Rebuilt only when pagerState or snapThreshold changes, and a rebuilt connection still shares
    // the same Animatable and scope.
    val bounceConnection =
            remember(pagerState, snapThreshold) { HorizontalPagerWithBounceNestedScrollConnection(pagerState, animatable, snapThreshold, scope) }
    // Reading animatable.value inside the graphicsLayer block below updates only the layer on each
    // animation frame, without recomposing the pager.
    val pagerModifier =
        Modifier.then(modifier)
                .nestedScroll(connection = bounceConnection)
    // The pager is shifted horizontally by the bounce animation value
    HorizontalPager(
            pagerState,
            pagerModifier.graphicsLayer { translationX = animatable.value },
            contentPadding = contentPadding,
            pageSize = pageSize,
            beyondViewportPageCount = beyondBoundsPageCount,
            pageSpacing = pageSpacing,
            verticalAlignment = verticalAlignment,
            flingBehavior = flingBehavior,
            userScrollEnabled = userScrollEnabled,
            pageNestedScrollConnection = nestedScrollConnection,
            snapPosition = snapPosition,
            pageContent = pageContent,
            overscrollEffect = overscrollEffect
    )
}
