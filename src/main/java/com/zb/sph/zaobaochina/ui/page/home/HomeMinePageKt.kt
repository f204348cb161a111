package com.zb.sph.zaobaochina.ui.page.home

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavBackStack
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions
import com.sg.selsadex.zb.common.compose.resourceTag
import com.sg.selsadex.zb.common.compose.singleClick
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.config.LocalAppGlobalConfig
import com.zb.sph.zaobaochina.app.manager.LocalAppVersionManager
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ScreenName
import com.zb.sph.zaobaochina.core.receiver.registerNewsListRefreshCommandReceiver
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.applySystemBarConfig
import com.zb.sph.zaobaochina.core.ui.widget.tracking.PageTimingTracker
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMineUiState
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMineViewModel
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import dimens.LocalDimens
import kotlinx.coroutines.launch
import notification.NotificationAlertDialog
import notification.NotificationOnboardingDialog
import app.theme.LocalColorPallet as LocalThemeColors
import app.theme.LocalUiUseDarkTheme as LocalUseDarkTheme
import titlebar.PageTitleBar

/**
 * The defaults are read from composition locals at each call, so callers that omit them follow the
 * current dimension set.
 */
@Composable
fun DividerLine(
    modifier: Modifier = Modifier,
    startPadding: Float = LocalDimens.current.N(),
    endPadding: Float = LocalDimens.current.r(),
    thickness: Float = LocalDimens.current.e()
) {
    // 分隔线
    HorizontalDivider(
        modifier = modifier.padding(start = startPadding.dp, end = endPadding.dp).fillMaxWidth(),
        thickness = thickness.dp,
        color = LocalThemeColors.current.E()
    )
}

@Composable
fun HeaderView(
    modifier: Modifier,
    onUserAction: (HomeNavigationAction) -> Unit,
    onPageAction: (HomeComposableAction) -> Unit
) {
    // MineHeaderContent is placed inside a ConstraintLayout, so it can use constraint-based
    // placement.
    ConstraintLayout(
        modifier = modifier
    ) {
        MineHeaderContent(
            onUserAction = onUserAction,
            onPageAction = onPageAction
        )
    }
}

@Composable
fun HomeMinePage(
    modifier: Modifier,
    topTitle: String?,
    backStack: NavBackStack,
    actionHandler: (HomeComposableAction) -> Unit,
) {
    Box(
        modifier = modifier
    ) {
        // Current context
        val context = LocalContext.current

        // Get is currently in dark theme
        val uiIsDarkTheme = LocalUseDarkTheme.current

        // The scroll state of the page content
        val scrollState = rememberScrollState()

        // Coroutine scope bound to this page, used to scroll back to the top
        val scope = rememberCoroutineScope()

        // 获取ViewModel
        val viewModel: HomeMineViewModel = hiltViewModel()
        val globalConfig = LocalAppGlobalConfig.current

        // 获取版本管理器
        val appVersionManager = LocalAppVersionManager.current

        // 收集状态
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()

        // 页面是否可见
        var isPageVisible by rememberSaveable { mutableStateOf(false) }

        // 扫码启动器
        var scanLauncher by remember {
            // Held in state so the service-list callback below always sees the latest launcher. It
            // stays null unless developer mode is on, so handleServiceAction must cope with a null
            // launcher.
            mutableStateOf<ManagedActivityResultLauncher<ScanOptions, ScanIntentResult>?>(null)
        }

        // The page-action lambda below reads this delegate on each call, so it always forwards to
        // the newest actionHandler, even though HomeMinePageView keeps the lambda it was first
        // given.
        val currentActionHandler by rememberUpdatedState(actionHandler)

        // observe hasNewFeedbackMsgFlow
        val hasNewFeedbackMsg by globalConfig.hasNewFeedbackMsgFlow.collectAsStateWithLifecycle()

        // 初始化页面数据
        LaunchedEffect(viewModel) {
            // Runs once per view model instance. isPageVisible is read only at launch, so later
            // visibility changes from PageTimingTracker do not reload data. The saved value
            // survives recreation, otherwise it starts as false.
            viewModel.loadData(globalConfig, isPageVisible)
        }

        // Restarts whenever the feedback flag emits a different value, so the push notification
        // text tracks unread feedback.
        LaunchedEffect(viewModel, hasNewFeedbackMsg) {
            viewModel.updatePushNotificationText(hasNewFeedbackMsg)
        }

        // Notify the view model whenever the screen is resumed
        LifecycleResumeEffect(viewModel) {
            // Called on every resume, not just the first one. The empty onPauseOrDispose block is
            // required because LifecycleResumeEffect must return a pause/dispose result.
            viewModel.onPageResume()
            onPauseOrDispose {
            }
        }

        // 注册扫码启动器
        if (globalConfig.isDeveloperMode()) {
            // Registered only in developer mode, and reassigned on every recomposition while the
            // flag holds. If the flag flips at runtime, this remembered call appears or
            // disappears, which changes the composition's call structure.
            scanLauncher = rememberLauncherForActivityResult(
                contract = ScanContract(),
            ) { result ->
                viewModel.handleScanResult(result, backStack)
            }
        }

        // Track page load timing
        PageTimingTracker(
            screenName = ScreenName.MINE.value,
            pageName = "HomeMinePage",
            onPageStart = {
            },
            onVisibilityChanged = { isPageVisible = it }
        )

        // 页面内部通用统一处理
        val lightSystemBars = !uiIsDarkTheme
        // Both system bars get the same flag, the inverse of dark theme, so they follow the page
        // theme.
        applySystemBarConfig(lightSystemBars, lightSystemBars)

        // 接收刷新命令时滚动回顶部
        registerNewsListRefreshCommandReceiver {
            // animateScrollTo suspends, so it runs in the composition-bound scope. The scope is
            // cancelled when the page leaves composition.
            scope.launch { scrollState.animateScrollTo(0) }
        }

        // 通知提示弹框
        if (uiState.notificationAlertDialogVisible) {
            // Shown only while the UI state flag is set. Confirm and dismiss go through the view
            // model, which owns the flag.
            NotificationAlertDialog(
                onConfirm = {
                    viewModel.onNotificationAlertConfirm()
                },
                onDismiss = {
                    viewModel.dismissNotificationAlertDialog()
                }
            )
        }

        // 通知引导弹框
        if (uiState.notificationOnBoardingDialogVisible) {
            // Visibility is driven only by the UI state flag, like the alert dialog above.
            NotificationOnboardingDialog(
                onDismiss = {
                    viewModel.dismissNotificationOnboardingDialog()
                }
            )
        }

        // 根view
        HomeMinePageView(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalThemeColors.current.f()),
            scrollState = scrollState,
            title = topTitle,
            uiState = uiState,
            onHeaderAction = { action -> viewModel.handleHeaderAction(context, backStack, action) },
            onSettingsAction = { action -> viewModel.handleSettingsAction(backStack, appVersionManager, action) },
            onServiceAction = { action -> handleServiceAction(backStack, context, scanLauncher, action) },
            onPageAction = { action -> currentActionHandler(action) }
        )
    }
}

@Composable
fun HomeMinePageView(
    modifier: Modifier,
    scrollState: ScrollState,
    title: String?,
    uiState: HomeMineUiState,
    onHeaderAction: (HomeNavigationAction) -> Unit,
    onSettingsAction: (HomeViewModelAction) -> Unit,
    onServiceAction: (HomeNavigationAction) -> Unit,
    onPageAction: (HomeComposableAction) -> Unit
) {
    // Container with column.
    Column(
        modifier = modifier
    ) {
        // 顶部标题
        val leading = title ?: stringResource(R.string.home_page_tab_mine)

        // 标题头部
        PageTitleBar(title = leading)

        // Scrollable container with column.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(scrollState)
                .padding(bottom = LocalDimens.current.h().dp)
        ) {
            // Read once and passed down to the sections and the service list, so they all use the
            // same dimension set.
            val dimens = LocalDimens.current

            // 页面头部
            HeaderView(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(
                            color = LocalThemeColors.current.f(),
                            shape = RoundedCornerShape(dimens.C().dp)
                        ),
                onUserAction = onHeaderAction,
                onPageAction = onPageAction
            )

            // 系统设置
            OperateListView(
                modifier = Modifier.fillMaxWidth()
            ) {
                HomeMineSettingsList(
                    state = uiState,
                    onAction = onSettingsAction
                )
            }

            // 分隔线
            DividerLine(
                modifier = Modifier.fillMaxWidth()
                    .background(color = LocalThemeColors.current.E()),
                startPadding = dimens.d(),
                endPadding = dimens.d(),
                thickness = dimens.C()
            )

            // 早报服务
            OperateListView(
                modifier = Modifier.padding(bottom = dimens.z().dp)
                    .fillMaxWidth(),
                i = R.string.home_mine_page_cyletor_service
            ) {
                HomeMineServiceList(
                    dimens = dimens,
                    state = uiState,
                    onAction = onServiceAction
                )
            }
        }
    }
}

@Composable
fun OperateItemView(
    modifier: Modifier,
    iconRes: Int,
    titleRes: Int,
    subText: String? = null,
    showNewTag: Boolean = false,
    paddedIcon: Boolean = false,
    showArrow: Boolean,
    onClick: () -> Unit
) {
    // singleClick comes before the horizontal padding, so the whole row height and width, padding
    // included, respond to taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(LocalDimens.current.H().dp)
            .background(color = LocalThemeColors.current.f())
            .singleClick { onClick() }
            .padding(horizontal = LocalDimens.current.r().dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        var iconModifier = Modifier
            .resourceTag("iv_operate_icon")
            .align(Alignment.CenterVertically)
            .size(LocalDimens.current.u().dp)
        // This padding is added after size, so the icon keeps its outer size but is drawn smaller
        // inside it. Moving the padding before size would enlarge the slot instead.
        if (paddedIcon) {
            iconModifier = iconModifier.padding(LocalDimens.current.e().dp)
        }
        // 布局图标
        Image(
            painter = iconRes.drawablePainter(),
            contentDescription = null,
            modifier = iconModifier,
            alignment = Alignment.Center
        )
        // 布局文字
        ZbText(
            modifier = Modifier
                .resourceTag("tv_operate_title_text")
                .padding(start = LocalDimens.current.m().dp),
            type = TypographyType.Body2,
            text = stringResource(titleRes),
            color = LocalThemeColors.current.Z(),
            style = TextStyle.Default.copy(platformStyle = PlatformTextStyle(includeFontPadding = false))
        )
        // The dot's corner radius equals its side length. RoundedCornerShape clamps radii to half
        // the side, so the clip is a full circle.
        if (showNewTag) {
            // 布局未读小圆点
            Box(
                modifier = Modifier
                    .resourceTag("v_new_tag")
                    .padding(start = LocalDimens.current.G().dp)
                    .size(LocalDimens.current.O().dp)
                    .clip(RoundedCornerShape(LocalDimens.current.O().dp))
                    .background(LocalThemeColors.current.a())
            )
        }
        // 布局弹性区域
        Spacer(modifier = Modifier.weight(1f))
        // 布局副标题
        ZbText(
            modifier = Modifier
                .resourceTag("tv_operate_sub_text")
                .padding(end = LocalDimens.current.O().dp),
            type = TypographyType.Button2,
            text = subText,
            color = LocalThemeColors.current.a0(),
            style = TextStyle.Default.copy(platformStyle = PlatformTextStyle(includeFontPadding = false))
        )
        if (showArrow) {
            // The arrow uses the same trick as paddedIcon: a fixed outer size with inner padding
            // shrinking the drawn image.
            Image(
                painter = R.drawable.ic_mine_arrow_right.drawablePainter(),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .size(LocalDimens.current.r().dp)
                    .padding(LocalDimens.current.e().dp),
                alignment = Alignment.Center,
                colorFilter = ColorFilter.tint(LocalThemeColors.current.J())
            )
        }
    }
}

@Composable
fun OperateListView(
    modifier: Modifier,
    i: Int = R.string.home_mine_page_system_settings,
    content: @Composable ColumnScope.() -> Unit
) {
    val dimens = LocalDimens.current
    // The resolved caption is embedded in the test tags below, so two sections with the same
    // caption would get identical tags.
    val title = stringResource(i)
    // Section with a caption above its list of items.
    Column(
        modifier = modifier
            .resourceTag("operate_lv_$title")
            .background(LocalThemeColors.current.f())
            .padding(top = LocalDimens.current.M().dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ZbText(
            modifier = Modifier
                .resourceTag("tv_sub_header2_$title")
                .padding(horizontal = dimens.r().dp, vertical = dimens.O().dp),
            type = TypographyType.SubHeader2,
            text = title,
            color = LocalThemeColors.current.W()
        )
        // Layout our list view child.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Children are laid out in this inner column, below the caption, with its top
            // arrangement and start alignment.
            content()
        }
    }
}
