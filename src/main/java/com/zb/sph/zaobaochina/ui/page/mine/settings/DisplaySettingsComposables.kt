/*
 * Provides a display settings screen for choosing the UI theme mode. DisplaySettingsPage reads the
 * current mode from UiThemeModeController and keeps the selected index in remembered state.
 * PageContentView lists the controller's mode descriptions as DisplaySettingsItemView rows.
 * Tapping a row updates that state and then the controller. The system back gesture and the
 * toolbar back button both pop the navigation stack.
 */
@file:JvmName("DisplaySettingsComposables")

package com.zb.sph.zaobaochina.ui.page.mine.settings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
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
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.ZbTopAppBar
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.applySystemBarConfig
import com.zb.sph.zaobaochina.core.ui.widget.tracking.PageTimingTracker
import dimens.LocalDimens
import app.compose.preview.ThemeConfig
import app.theme.DarkThemeLocals
import app.theme.ColorPaletteLocals
import com.sg.selsadex.zb.theme.R as ThemeR

/**
 * Draws one option as a full-width row with a label and a circular checkbox, followed by a
 * divider. Tapping the row outside the checkbox reports the inverted selection, while the checkbox
 * reports its own new value.
 */
@Composable
fun DisplaySettingsItemView(
    modifier: Modifier,
    text: String,
    isSelected: Boolean,
    onClick: (Boolean) -> Unit,
) {
    Column(
        modifier = Modifier
            .then(modifier)
            .fillMaxWidth()
            .singleClickable(onClick = { onClick(!isSelected) }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val localDimens = LocalDimens.current
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(
                    if (ThemeConfig.isUseOriginalDimens) 55.dp
                    else dimensionResource(ThemeR.dimen.dp_55)
                )
                .padding(horizontal = localDimens.horizontalPadding),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            ZbText(
                modifier = Modifier.weight(1f),
                text = text,
                color = ColorPaletteLocals.current.textPrimary,
                type = TypographyType.Body2,
            )
            ZbCheckBox(
                modifier = Modifier.size(localDimens.checkBoxWidth, localDimens.checkBoxHeight),
                checked = isSelected,
                onCheckedChange = { onClick(it) },
                style = CircleCheckStyle.INSTANCE,
            )
        }
        // The divider uses the same horizontal inset as the row, so it lines up with the label and
        // checkbox.
        HorizontalDivider(
            modifier = Modifier
                .padding(horizontal = localDimens.horizontalPadding)
                .fillMaxWidth(),
            thickness = localDimens.dividerThickness,
            color = ColorPaletteLocals.current.divider,
        )
    }
}

@Composable
fun DisplaySettingsPage(stack: NavBackStack<NavKey>) {
    val context = LocalContext.current
    val isDarkTheme = DarkThemeLocals.current
    // Remembered without keys, so the controller is looked up once and reused across
    // recompositions.
    val uiThemeModeController = remember {
        UiThemeModeController.getUiThemeModeController(context)
    }
    // Keyed on the controller's current mode, so the state is rebuilt when that mode changes. Mode
    // 2 gives index 2, and any other value such as 5 gives 0.
    val selectedIndexState = remember(uiThemeModeController.getCurrentUiMode().intValue) {
        mutableIntStateOf(
            // Unknown modes fall back to the first option.
            when (uiThemeModeController.getCurrentUiMode().intValue) {
                1 -> 1
                2 -> 2
                else -> 0
            }
        )
    }
    BackHandler {
        // removeLastOrNull leaves an empty stack as it is instead of throwing.
        stack.removeLastOrNull()
    }
    PageTimingTracker(
        pageName = "DisplaySettingsPage",
        screenId = "DisplaySettingsPage",
    )
    // Dark bar icons are used only in light theme, so the icons contrast with the bars.
    applySystemBarConfig(
        darkIconsOfStatusBar = isDarkTheme.not(),
        darkIconsOfNavigationBar = isDarkTheme.not(),
    )
    PageContentView(
        selectedIndex = selectedIndexState.intValue,
        itemTexts = uiThemeModeController.getUiModeDescriptions(),
        onBackClick = { stack.removeLastOrNull() },
        onUiModeSelected = { index ->
            selectedIndexState.intValue = index
            uiThemeModeController.setUiMode(index)
        }
    )
}

@Composable
fun PageContentView(
    selectedIndex: Int,
    itemTexts: Array<String>,
    onBackClick: () -> Unit,
    onUiModeSelected: (Int) -> Unit,
) {
    Scaffold(
        topBar = {
            ZbTopAppBar(
                title = stringResource(R.string.settings_display),
                onBackClick = onBackClick,
            )
        },
        containerColor = ColorPaletteLocals.current.pageBackground,
    ) { paddingValues ->
        LazyColumn(modifier = Modifier.padding(paddingValues)) {
            // One row per description, with test tags btn_display_item_0, btn_display_item_1 and
            // so on. An empty array shows no rows.
            items(itemTexts.size) { index ->
                DisplaySettingsItemView(
                    modifier = Modifier.applyTestTag("btn_display_item_$index"),
                    text = itemTexts[index],
                    isSelected = index == selectedIndex,
                    onClick = { onUiModeSelected(index) },
                )
            }
        }
    }
}
