/*
 * Serves as a single callback object whose behavior depends on the mode given at construction, so
 * one class can back several FAQ and feedback screens. When the first argument is a Composer, it
 * draws the title bar through TopBar. Otherwise, mode 1 pushes a Feedback route built from a
 * FeedbackTypeInfo's title, and mode 3 pushes an image preview dialog route. All navigation goes
 * through the optional back stack, so a null backStack makes those calls do nothing.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.feedback.FeedbackTypeInfo
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.router.pushRoute
import androidx.compose.runtime.Composer
import com.zb.sph.zaobaochina.core.compose.composeWith
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.ZbTopAppBar

// 模式 0、2 及其他：FAQ 各页面的标题栏；模式 1：点击反馈类型；模式 3：预览反馈图片
class FaqPageActions(
    private val backStack: NavBackStack<NavKey>?,
    private val mode: Int
) : Function2<Any?, Any?, Unit> {

    @Composable
    fun TopBar() {
        // Modes 0 and 2 share the question title and differ only in the code passed to
        // BackStackAction. Any other mode, including 1 and 3, shows the history title.
        when (mode) {
            0 -> {
                // Keying remember on backStack keeps the same back lambda across recompositions
                // until the back stack instance changes.
                ZbTopAppBar(
                    title = stringResource(R.string.faq_feedback_page_question_title),
                    onBackClick = remember(backStack) { BackStackAction(backStack, 0) as () -> Unit }
                )
            }

            2 -> {
                ZbTopAppBar(
                    title = stringResource(R.string.faq_feedback_page_question_title),
                    onBackClick = remember(backStack) { BackStackAction(backStack, 6) as () -> Unit }
                )
            }

            else -> {
                ZbTopAppBar(
                    title = stringResource(R.string.feedback_history_page_title),
                    onBackClick = remember(backStack) { BackStackAction(backStack, 9) as () -> Unit }
                )
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?) {
        // Handed a Composer, this is the page's compiled title-bar slot: it draws the top bar.
        if (p1 is Composer) {
            composeWith(p1) { TopBar() }
            return
        }
        // For non-Composer calls, p1 and p2 are read according to mode. Modes other than 1 and 3
        // return without doing anything.
        when (mode) {
            1 -> {
                // let turns the nullable push result into Unit, so the call returns Unit whether
                // or not backStack is null.
                return backStack?.pushRoute(
                    AppNavRouter.Feedback(
                        (p2 as FeedbackTypeInfo).title
                    )
                ).let { Unit }
            }

            3 -> {
                val idx = p1 as Int
                // Null paths are dropped first. If nothing is left, the method returns without
                // navigating, so coerceIn below never gets an empty range.
                val list = (p2 as List<String?>).filterNotNull()
                if (list.isEmpty()) return Unit
                // Clamps the tapped index into the filtered list. For example, with 3 paths, idx 5
                // becomes 2 and idx -1 becomes 0.
                val safeIdx = idx.coerceIn(0, list.size - 1)
                return backStack?.pushRoute(
                    AppNavRouter.ImagePreviewByDialog(
                        imagePaths = list,
                        initPosition = safeIdx,
                        hasTitleBar = false,
                        useZbStyle = true,
                    )
                ).let { Unit }
            }
        }
    }
}
