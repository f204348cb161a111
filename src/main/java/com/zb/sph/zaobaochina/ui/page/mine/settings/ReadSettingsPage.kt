/*
 * Builds the reading settings screen, which shows the current typography scale as a selected index
 * and handles taps with a remembered listener. ReadSettingsPage reads the theme, context, tracker,
 * config and scale from composition locals and passes plain values down. PageContentView wraps the
 * body in a Scaffold with a back arrow, and PageInnerContentView lays the body out in a
 * ConstraintLayout. The system back gesture and the arrow both pop the last back stack entry.
 */
package com.zb.sph.zaobaochina.ui.page.mine.settings

import androidx.compose.ui.platform.LocalContext
import app.analytics2.AnalyticsTrackerLocator
import app.analytics2.StatisticsTrackerImpl
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.sg.selsadex.zb.theme.font.TypographyResolver
import com.sg.selsadex.zb.theme.font.TypographyScaleLocal
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.SystemBarConfig
import com.zb.sph.zaobaochina.core.ui.widget.tracking.PageTimingTracker
import com.zb.sph.zaobaochina.ui.page.common.TypographyScaleListener
import app.theme.LocalColorPallet
import app.theme.DarkThemeLocals

@Composable
fun ReadSettingsPage(
    back: NavBackStack<NavKey>?,
) {
    val isDarkTheme: Boolean = DarkThemeLocals.current

    val context = LocalContext.current
    // This is keyed on context, so the tracker, and the config below, are looked up again only
    // when the context changes.
    val navigator: StatisticsTrackerImpl = remember(context) { AnalyticsTrackerLocator.getStatisticsTracker(context) }
    val typographyScaleType: TypographyScaleType = TypographyScaleLocal.current

    // This is the Body1 font size at the current scale. It is passed down as stateId, so it
    // changes whenever the scale local changes.
    val screenId: TextUnit = TypographyResolver.resolve(
        type = TypographyType.Body1,
        scaleType = typographyScaleType,
    ).fontSize
    // 当前配置
    val appConfig: AppGlobalConfig = remember(context) { AppGlobalConfig.getAppGlobalConfig(context) }

    // When the back stack is null, the pop is skipped but the back event is still consumed.
    BackHandler(
        onBack = {
            back?.removeLastOrNull()
        }
    )

    PageTimingTracker(
        pageName = "ReadSettingsPage",
        screenId = null,
    )

    // Dark bar icons on the light theme.
    SystemBarConfig(
        context,
        darkIconsOfStatusBar = !isDarkTheme,
        darkIconsOfNavigationBar = !isDarkTheme,
        showSystemBarWithDefaultBehavior = true,
    )

    // This is the scale's position in declaration order, for example 0 for the first entry. The
    // value is itself an entry, so the result is never -1.
    val selectedIndex: Int = TypographyScaleType.entries.indexOf(typographyScaleType)
    PageContentView(
        stateId = screenId,
        selectedIndex = selectedIndex,
        onBackClick = {
            back?.removeLastOrNull()
        },
        onItemClick = remember(appConfig, navigator) {
            // The listener is remembered on config and tracker, so each recomposition passes the
            // same instance until one of those two changes.
            TypographyScaleListener(
                config = appConfig,
                tracker = navigator,
            )
        },
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PageContentView(
    selectedIndex: Int,
    stateId: TextUnit,
    onBackClick: () -> Unit,
    onItemClick: (Int) -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        // A null contentDescription leaves the back arrow without a label for
                        // accessibility services.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
        containerColor = LocalColorPallet.current.background,
    ) { paddingValues ->
        PageInnerContentView(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            selectedIndex = selectedIndex,
            stateId = stateId,
            onItemClick = onItemClick,
        )
    }
}

@Composable
fun PageInnerContentView(
    modifier: Modifier,
    selectedIndex: Int,
    stateId: TextUnit,
    onItemClick: (Int) -> Unit,
) {
    ConstraintLayout(modifier = modifier) {
        // The page body: the text-size bar, the subtitle and the preview text shown at the chosen
        // scale, each placed by its own constraints.
        val contentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }
        // Because contentTracker uses neverEqualPolicy, every write of Unit counts as a change and
        // invalidates its readers, even though the value never differs. The lambda object is built
        // and invoked at once inside this ConstraintLayout scope.
        ReadSettingsContentLambda(contentTracker, this, {}, selectedIndex, onItemClick)()
    }
}
