/*
 * Draws a title slot whose style is picked by an integer kind, and can tag a modifier so UI tests
 * find the slot by its text. Content switches on kind: 1 draws an article header with the
 * palette's title color. 2 draws a single-line video header that ends in an ellipsis. Any other
 * value draws a web title in a bouncing marquee that fills the enclosing box. The text and kind
 * are fixed when the object is built, so callers must build a new instance to change them. applyTo
 * only adds semantics and leaves the rest of the modifier chain as it is.
 */
package com.sg.selsadex.zb.common.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextOverflow
import app.theme.LocalColorPallet
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.ui.page.common.TitleBarText
import com.zb.sph.zaobaochina.ui.widget.container.BouncingMarqueeContainer
import device.isTablet

class ComposeSlotFunction(
    private val text: String?,
    private val kind: Int,
) {

    @Composable
    fun applyTo(modifier: Modifier): Modifier = modifier.applyTestTagModifier(text)

    @Composable
    fun Content(scope: BoxScope) {
        // Any kind other than 1 or 2, including 0 and negative values, falls through to the web
        // title.
        when (kind) {

            1 -> ArticleTitle(text)
            2 -> VideoTitle(text)
            else -> scope.WebTitle(text)

        }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    private fun Modifier.applyTestTagModifier(text: String?): Modifier {
        // When the text is null or empty, the modifier is returned unchanged, so no tag ending in
        // an empty id is ever made.
        if (text.isNullOrEmpty()) return this
        val context = LocalContext.current
        return semantics {
            testTagsAsResourceId = true
            // For example, package com.example and text Home give the resource id
            // com.example:id/Home.
            testTag = "${context.packageName}:id/$text"
        }
    }

    @Composable
    private fun ArticleTitle(text: String?) {
        ZbText(
            type = TypographyType.Header2,
            text = text,
            color = LocalColorPallet.current.titleTextColor(),
        )
    }

    @Composable
    private fun VideoTitle(text: String?) {
        ZbText(
            type = TypographyType.Header3,
            text = text,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
        )
    }

    @Composable
    private fun BoxScope.WebTitle(text: String?) {
        val context = LocalContext.current
        // The tablet check has no remember keys, so it runs once and keeps its result while this
        // call stays in the composition.
        val useLargeHeader = remember { context.isTablet() }
        // The marquee is sized to the parent box and clipped to it, so scrolling text never draws
        // outside the title area.
        BouncingMarqueeContainer(
            modifier = Modifier
                .matchParentSize()
                .clipToBounds(),
            {
                TitleBarText(
                    title = text,
                    useLargeHeader = useLargeHeader,
                )
            },
            0,
        )
    }

}
