/*
 * Draws the tab row's selection indicator only when sectionLevel is 0; any other level draws
 * nothing. The indicator follows the selected tab at content width. Its width, height and colour
 * come from the dimension and theme locals, and its corner radius equals its height.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TabIndicatorScope
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import dimens.LocalDimens
import app.theme.LocalColorPallet as LocalThemeColors

@OptIn(ExperimentalMaterial3Api::class)
internal class TabRowIndicatorContent(
    private val sectionLevel: Int,
    private val onTabMoreClick: (() -> Unit)?,
    private val lastIndex: Int,
    private val selectedTabIndex: State<Int>,
) :
    @Composable (TabIndicatorScope) -> Unit {
    @Composable
    override fun invoke(tabIndicatorScope: TabIndicatorScope) {
        with(tabIndicatorScope) { if (sectionLevel == 0) TabRowDefaults.PrimaryIndicator(
            modifier = Modifier.padding(
                end = if (onTabMoreClick != null && selectedTabIndex.value == lastIndex) {
                    LocalDimens.current.tabMoreOffset
                } else 0.dp
            ).tabIndicatorOffset(
                selectedTabIndex = selectedTabIndex.value, matchContentSize = true

            ).clip(shape = RoundedCornerShape(LocalDimens.current.indicatorHeight)),
            width = LocalDimens.current.indicatorWidth,
            height = LocalDimens.current.indicatorHeight,
            color = LocalThemeColors.current.tabIndicatorColor
        )
        }
    }
}
