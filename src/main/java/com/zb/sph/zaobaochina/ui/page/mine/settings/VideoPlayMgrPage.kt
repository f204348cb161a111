/*
 * Shows a settings screen where the user picks one of three video auto-play options and stores the
 * choice in the app-wide config. VideoPlayMgrPage copies the current config value into local int
 * state and passes it down through PageContentView to PageInnerContentView. PageInnerContentView
 * draws three rows with fixed indexes 0, 1 and 2, and checks the row whose index equals
 * selectedIndex. Tapping a row sends its index back up through onSelect, which updates both the
 * global config and the local state so the check mark moves on recomposition. The system back
 * gesture and the toolbar back button both pop the top entry off the navigation stack.
 */
package com.zb.sph.zaobaochina.ui.page.mine.settings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.CircleCheckStyle
import com.cyletor.theme.ui.base.ZbCheckBox
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.config.LocalAppGlobalConfig
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.applySystemBarConfig
import com.zb.sph.zaobaochina.core.ui.widget.tracking.PageTimingTracker
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.ZbTopAppBar
import com.zb.sph.zaobaochina.data.news.video.VideoAutoPlayMgrType
import dimens.LocalDimens
import app.compose.preview.ThemeConfig
import app.theme.LocalColorPallet as LocalColorPalette
import app.theme.LocalUiUseDarkTheme
import com.sg.selsadex.zb.theme.R as ThemeR

/**
 * 视频播放管理页面
 */
@Composable
fun VideoPlayMgrPage(stack: NavBackStack<NavKey>) {
    val theme = LocalUiUseDarkTheme.current
    val globalConfig = LocalAppGlobalConfig.current
    // Because remember has no keys, the config value is read only on first composition, so this
    // local state must be updated alongside the config to keep the UI in step.
    val videoAutoPlayMgrType = remember { mutableIntStateOf(globalConfig.videoAutoPlayMgrType.value) }

    // 页面返回事件(手机返回键、系统侧滑返回)处理
    BackHandler {
        // removeLastOrNull returns null instead of throwing when the stack is empty, so a back
        // press on an empty stack does nothing.
        stack.removeLastOrNull()
    }

    // 页面追踪
    PageTimingTracker(
        pageName = "VideoPlayMgrPage",
        screenId = "VideoPlayMgrPage",
    )

    // 页面内容
    applySystemBarConfig(!theme, !theme)
    // The row index is passed to VideoAutoPlayMgrType.fromValue as the enum value, so row order
    // below must match the type's values; the config is written first, then the local state is set
    // to trigger recomposition.
    PageContentView(
        selectedIndex = videoAutoPlayMgrType.intValue,
        onBackClick = { stack.removeLastOrNull() },
        onSelect = { index ->
            globalConfig.videoAutoPlayMgrType = VideoAutoPlayMgrType.fromValue(index)
            videoAutoPlayMgrType.intValue = index
        }
    )
}

///////////////////////////
// UI 视图
///////////////////////////

// 页面内容
@Composable
fun PageContentView(
    selectedIndex: Int,
    onBackClick: () -> Unit,
    onSelect: (Int) -> Unit,
) {
    // Scaffold's innerPadding keeps the list below the top bar; it is applied as the Column's
    // modifier.
    Scaffold(
        topBar = {
            ZbTopAppBar(
                title = stringResource(R.string.video_play_mgr_page_title),
                onBackClick = onBackClick,
            )
        },
        containerColor = LocalColorPalette.current.pageBackground,
    ) { innerPadding ->
        PageInnerContentView(
            modifier = Modifier.padding(innerPadding),
            onSelect = onSelect,
            selectedIndex = selectedIndex
        )
    }
}

// 页面内容
@Composable
fun PageInnerContentView(
    modifier: Modifier,
    onSelect: (Int) -> Unit,
    selectedIndex: Int,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ZbText(
            modifier = Modifier.padding(
                horizontal = LocalDimens.current.pagePadding,
                vertical = LocalDimens.current.verticalPadding
            ),
            type = TypographyType.SubHeader2,
            text = stringResource(R.string.video_play_mgr_page_sub_title),
            color = LocalColorPalette.current.subTitleText
        )

        // Each row is checked only when selectedIndex equals its own index; a value outside 0..2
        // leaves all three rows unchecked.
        VideoSettingItemView(
            modifier = Modifier.applyTestTag("video_setting_item_0").padding(horizontal = LocalDimens.current.pagePadding),
            text = stringResource(R.string.video_play_mgr_page_switch_on_wifi_and_cellular),
            checked = selectedIndex == 0,
            onClick = {
                onSelect(0)
            }
        )

        // A divider follows every row, including the last, so the list ends with a line.
        ItemViewBottomHorizontalDivider()

        VideoSettingItemView(
            modifier = Modifier.applyTestTag("video_setting_item_1").padding(horizontal = LocalDimens.current.pagePadding),
            text = stringResource(R.string.video_play_mgr_page_switch_on_only_wifi),
            checked = selectedIndex == 1,
            onClick = {
                onSelect(1)
            }
        )

        ItemViewBottomHorizontalDivider()

        VideoSettingItemView(
            modifier = Modifier.applyTestTag("video_setting_item_2").padding(horizontal = LocalDimens.current.pagePadding),
            text = stringResource(R.string.video_play_mgr_page_switch_always_off),
            checked = selectedIndex == 2,
            onClick = {
                onSelect(2)
            }
        )

        ItemViewBottomHorizontalDivider()
    }
}

// 视图底部横线
@Composable
fun ItemViewBottomHorizontalDivider(
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = LocalDimens.current.pagePadding,
) {
    // The outer box fixes the slot at 1.dp high and insets the line by horizontalPadding on both
    // sides.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(1.dp)
            .padding(horizontal = horizontalPadding),
        contentAlignment = Alignment.TopStart,
    ) {
        // The inner box's height modifier is bounded by the outer 1.dp constraint, so
        // dividerHeight values above 1.dp are clamped to it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(LocalDimens.current.dividerHeight)
                .background(LocalColorPalette.current.divider)
        )
    }
}

// 设置项
@Composable
fun VideoSettingItemView(
    modifier: Modifier,
    text: String,
    checked: Boolean,
    onClick: () -> Unit
) {
    val dimens = LocalDimens.current
    // This shadows the modifier parameter; width and height are applied before the caller's
    // modifier, so the caller's padding falls inside the row's fixed height, and singleClickable
    // comes last, so the padded margin is not clickable.
    val modifier = Modifier
        .fillMaxWidth()
        .height(if (ThemeConfig.isUseOriginalDimens) 56.dp else dimensionResource(ThemeR.dimen.dp_56))
        .then(modifier)
        .singleClickable(
            onClick = onClick
        )
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the label take the remaining width, which pushes the check box to the
        // row's end.
        ZbText(
            text = text,
            modifier = Modifier.weight(1f),
            type = TypographyType.Body2,
            color = LocalColorPalette.current.itemText
        )

        // The new checked value is ignored and the row's onClick is called, so tapping an already
        // checked box selects it again instead of clearing it.
        ZbCheckBox(
            modifier = Modifier.size(dimens.checkBoxWidth, dimens.checkBoxHeight),
            style = CircleCheckStyle.INSTANCE,
            checked = checked,
            onCheckedChange = { onClick() }
        )
    }
}
