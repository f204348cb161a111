/*
 * Composes the carousel body inside a constraint layout scope: a horizontal pager whose page
 * indices wrap onto the real items by modulo, and a page counter text constrained against the
 * pager. Each composition resets the scope and creates fresh references. It compares the scope's
 * helper hash before and after building the constraints to decide whether to report a helper
 * change.
 */
package com.sg.selsadex.ui.common.widget.news_card.container

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.sg.selsadex.ui.theme.ThemeLocals

class CarouselConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val contentHorizontalPadding: Float,
    private val pagerState: PagerState,
    private val beyondViewportPageCount: Int,
    private val pageSpacing: Float,
    private val fontSizeScale: Float,
    private val realItemCount: Int,
    private val itemContent: @Composable (Any, Int) -> Unit,
    private val dataSource: List<Any>,
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        with(scope) {
            // The hash is taken before reset so the check at the end can tell whether this pass
            // changed the helpers.
            val helpersHashCode = scope.helpersHashCode
            reset()
            
            val (pagerRef, pageIndexHintText) = createRefs()
            
            val pagerConstrainedModifier = Modifier.constrainAs(pagerRef, EmptyConstraintBlock)

            val contentPadding = PaddingValues(horizontal = contentHorizontalPadding.dp)
            
            // Pager pages can exceed the real item count, so each page is mapped back by modulo;
            // with 3 real items, page 7 shows item 1.
            HorizontalPager(
                pagerState,
                pagerConstrainedModifier,
                contentPadding,
                beyondViewportPageCount = beyondViewportPageCount,
                pageSpacing = pageSpacing.dp,
            ) { page ->
                itemContent(dataSource[page % realItemCount], page % realItemCount)
            }
            
            val pageInfoModifier = Modifier
                .padding(ThemeLocals.localTheme().current.contentPadding())
                .constrainAs(
                    pageIndexHintText,
                    remember(pagerRef, contentHorizontalPadding, pageSpacing) {
                        PageConstraintBlock(pagerRef, contentHorizontalPadding, pageSpacing)
                    }
                )

            // With 3 real items and current page 7, the counter reads "2/3".
            Text(
                text = "${pagerState.currentPage % realItemCount + 1}/$realItemCount",
                modifier = pageInfoModifier,
                color = Color.White,
                fontSize = ThemeLocals.localTheme().current.fontSize() * fontSizeScale,
            )
            
            // The callback runs as a SideEffect, so it fires after this composition is applied
            // rather than while it is still running.
            if (scope.helpersHashCode != helpersHashCode) {
                SideEffect(onHelpersChanged)
            }
        }
    }
}
