/*
 * Draws a page's top bar, choosing one of four layouts by mode, and can also be called as a
 * two-argument function that receives a Composer. Each branch remembers an ArticleDetailNavAction
 * keyed on the back stack and calls it on back press. The branches differ in the number passed to
 * that action and in what they draw. Modes 0 and 2 use ZbTitleBar with a title, while mode 1 and
 * all other modes draw a lone back icon that follows the dark theme.
 */
package com.zb.sph.zaobaochina.ui.page.article.news

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.common.compose.singleClickable
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.ui.page.article.detail.ArticleDetailNavAction
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import dimens.LocalDimens
import app.theme.DarkThemeLocals
import androidx.compose.material3.Text
import com.cyletor.theme.ui.base.ZbTitleBar
import com.zb.sph.zaobaochina.core.compose.composeWith
import androidx.compose.runtime.Composer

/**
 * mode is fixed at construction, so a given instance always takes the same branch.
 */
class NavTopBarContent(
    private val backStack: NavBackStack<NavKey>,
    private val mode: Int
) : Function2<Any?, Any?, Unit> {

    /** Handed a Composer, this is the compiled pages' top-bar slot: it draws the bar. */
    override fun invoke(composer: Any?, changed: Any?) = composeWith(composer as Composer) { this() }

    /**
     * Must run inside composition; the Function2 invoke gets there by passing the Composer to
     * composeWith and ignores changed.
     */
    @Composable
    operator fun invoke() {
        when (mode) {
            0 -> {
                val onNavClick = remember(backStack) { ArticleDetailNavAction(backStack, 9) }
                // The title is the fixed text 预览 rather than a string resource.
                ZbTitleBar(showTitle = true, onBack = { onNavClick.invoke() }, rowContent = { Text(text = "预览") })
            }
            1 -> {
                // Recreated only when the back stack changes, so clicks across recompositions use
                // one action.
                val onNavClick = remember(backStack) { ArticleDetailNavAction(backStack, 20) }
                // 是否使用深色主题
                val darkMask = DarkThemeLocals.localUiUseDarkTheme.current
                // Start padding sits outside the click area, while navIconPadding is applied
                // inside the navIconSize box, so the tappable square is larger than the drawn
                // icon.
                Image(
                    // 获取可绘制资源对象
                    painter = drawablePainter(
                        if (!darkMask) {
                            // Chosen when the dark theme local is false; the night variant below
                            // is used when it is true.
                            R.drawable.ic_common_nav_back
                        } else {
                            R.drawable.ic_common_nav_back_night
                        }
                    ),
                    contentDescription = "返回按钮",
                    // 对齐到居中
                    alignment = Alignment.Center,
                    modifier = Modifier
                        .padding(start = LocalDimens.current.navIconStart)
                        // 点击事件
                        .singleClickable(
                            onClick = { onNavClick.invoke() },
                        )
                        // 设置组件大小
                        .size(LocalDimens.current.navIconSize)
                        .padding(LocalDimens.current.navIconPadding)
                        // 添加测试标签
                        .applyTestTag("btn_leading_icon")
                        .clip(CircleShape)
                )
            }
            2 -> {
                val onNavClick = remember(backStack) { ArticleDetailNavAction(backStack, 22) }
                // Same layout as mode 0, but the title comes from the clear_cache_page_title
                // string resource.
                ZbTitleBar(
                    showTitle = true,
                    onBack = { onNavClick.invoke() },
                    rowContent = { Text(text = stringResource(id = R.string.clear_cache_page_title)) },
                )
            }
            else -> {
                // Catches every mode other than 0, 1 and 2, so an unexpected mode still gets a
                // back icon; it matches mode 1 apart from the number handed to
                // ArticleDetailNavAction.
                val onNavClick = remember(backStack) { ArticleDetailNavAction(backStack, 29) }
                // 是否使用深色主题
                val darkMask = DarkThemeLocals.localUiUseDarkTheme.current
                Image(
                    // 获取可绘制资源对象
                    painter = drawablePainter(
                        if (!darkMask) {
                            R.drawable.ic_common_nav_back
                        } else {
                            R.drawable.ic_common_nav_back_night
                        }
                    ),
                    contentDescription = "返回按钮",
                    // 对齐到居中
                    alignment = Alignment.Center,
                    modifier = Modifier
                        .padding(start = LocalDimens.current.navIconStart)
                        // 点击事件
                        .singleClickable(
                            onClick = { onNavClick.invoke() },
                        )
                        // 设置组件大小
                        .size(LocalDimens.current.navIconSize)
                        .padding(LocalDimens.current.navIconPadding)
                        // 添加测试标签
                        .applyTestTag("btn_leading_icon")
                        .clip(CircleShape)
                )
            }
        }
    }
}
