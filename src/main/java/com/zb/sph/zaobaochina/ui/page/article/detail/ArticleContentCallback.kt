/*
 * Two layout and render callbacks for the article page, selected by `kind`. For kind 0, when a
 * WebJSObject arrives the callback turns algorithmic darkening off on the WebView held in `p0`,
 * then sets the flag state in a coroutine on the captured scope. For kind 1, when
 * LayoutCoordinates arrive the callback records the content height and coordinates, then passes
 * the content and summary coordinates to the view model to place the AI summary. Each public
 * constructor fixes `kind` and the meaning of the `owner`, `p0`, `p1` and `p2` slots. Failures
 * inside the body are logged rather than rethrown.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import android.webkit.WebView
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import com.zb.sph.zaobaochina.utils.view.WebViewUtils
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.WebJSObject
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.AppLogger

/**
 * The slots are positional, and their types depend on `kind`. For kind 0, `owner` is a
 * CoroutineScope and `p0`, `p1` and `p2` hold the WebView, the flag and the height. For kind 1,
 * `owner` is the view model and `p0`, `p1` and `p2` hold the content coordinates, the summary
 * coordinates and a MutableFloatState.
 */
@Suppress("INVISIBLE_REFERENCE")
internal class ArticleContentCallback private constructor(
    private val owner: Any?,
    private val p0: MutableState<Any?>,
    private val p1: MutableState<Any?>,
    private val p2: MutableState<*>,
    private val kind: Int,
) : Function1<Any, Unit> {
    /**
     * The BoxScope receiver is not stored. The scope becomes `owner`, and the three states fill
     * `p0` to `p2` in order, with kind 0.
     */
    constructor(
        instance: BoxScope,
        scope: CoroutineScope,
        webViewState: MutableState<Any?>,
        flagState: MutableState<Any?>,
        heightState: MutableState<*>
    ) : this(scope, webViewState, flagState, heightState, 0)

    /**
     * The ColumnScope receiver is not stored. Here `p2` holds the float height state, and the kind
     * is 1.
     */
    constructor(
        instance: ColumnScope,
        viewModel: ArticleFragmentPageViewModel,
        heightState: MutableFloatState,
        contentCoordinatesState: MutableState<Any?>,
        summaryCoordinatesState: MutableState<Any?>
    ) : this(viewModel, contentCoordinatesState, summaryCoordinatesState, heightState, 1)

    /**
     * Any kind other than 0 takes the layout path.
     */
    override fun invoke(input: Any): Unit = when (kind) {
        0 -> {
            // These casts sit outside the try block, so an argument of the wrong type throws to
            // the caller instead of being logged.
            val scope = owner as CoroutineScope
            input as WebJSObject
            try {
                val webView = p0.value as WebView
                // Darkening is changed only while the view has a parent and a window token. A
                // detached view skips this step but still gets the flag set.
                if (webView.parent != null && webView.windowToken != null) {
                    WebViewUtils.setAlgorithmicDarkening(webView, false)
                }
                scope.launch {
                    ArticleContentCallback_invoke(p1, p2)
                }
            } catch (e: Throwable) {
                // A `p0` value that is not a WebView also ends up here. In that case nothing is
                // launched and the flag stays unset.
                AppLogger.error("ArticleFragmentPage[onPageRenderCompleted]", e)
            }
            Unit
        }

        else -> {
            val viewModel = owner as ArticleFragmentPageViewModel
            val state = p2 as MutableFloatState
            val coordinates = input as LayoutCoordinates
            try {
                // The pixel height is stored as a float, so 1200 px becomes 1200f.
                state.floatValue = coordinates.size.height.toFloat()
                // The content coordinates must be written first, because the call below reads them
                // back from `p0`.
                p0.value = coordinates
                // The summary may not be positioned yet, so its coordinates are passed as
                // nullable.
                val value = p1.value as LayoutCoordinates?
                viewModel.updateAiSummaryOffset(
                    coordinates2 = value,
                    coordinates1 = (p0.value as LayoutCoordinates)
                )
            } catch (e: Throwable) {
                AppLogger.error("ArticleFragmentPage[onGloballyPositioned-articleContent]", e)
            }
            Unit
        }
    }
}

/**
 * Only the flag is written here, and `heightState` is left untouched.
 */
private fun ArticleContentCallback_invoke(flagState: MutableState<Any?>, heightState: MutableState<*>) {
    // The page is rendered: the text size and the scroll restore may now go to the template.
    flagState.value = true
}
