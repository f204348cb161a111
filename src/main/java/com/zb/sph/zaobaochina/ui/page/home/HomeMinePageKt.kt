/*
 * Builds the "mine" tab of the home screen in Compose: a fixed title above a scrolling body with a
 * header, a system settings section and a service section, plus two notification dialogs.
 * HomeMinePage gathers the hilt view model, global config, version manager and page result event
 * bus, then hands state and callbacks to the stateless HomeMinePageView. Rows report integer
 * codes, and handleSettingsAction and handleServiceAction turn each code into a route push, a
 * dialog flag, a version check, a web page or a QR scan. UI state is collected from the view
 * model's uiState, and this page changes it only through updateUiState copies. OperateListView and
 * OperateItemView give each section and row its shared layout.
 */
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
import android.content.Context
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Dp
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions
import com.sg.selsadex.zb.common.compose.resourceTag
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.config.LocalAppGlobalConfig
import com.zb.sph.zaobaochina.app.manager.AppVersionManager
import com.zb.sph.zaobaochina.app.manager.LocalAppVersionManager
import com.zb.sph.zaobaochina.data.web.WebContentType
import com.zb.sph.zaobaochina.ui.activity.ScanQrCodeActivity
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.router.openWebPage
import com.zb.sph.zaobaochina.ui.router.pushRoute
import coroutine.launchInViewModel
import eventbus.LocalPageResultEventBus
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ScreenName
import com.zb.sph.zaobaochina.core.receiver.registerNewsListRefreshCommandReceiver
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.applySystemBarConfig
import com.zb.sph.zaobaochina.core.ui.widget.tracking.PageTimingTracker
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMineUiState
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMineViewModel
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import dimens.LocalDimens
import notification.NotificationAlertDialog
import notification.NotificationOnboardingDialog
import app.links.AppLinks
import app.theme.LocalColorPallet as LocalThemeColors
import app.theme.LocalUiUseDarkTheme as LocalUseDarkTheme
import header.FaqSectionRenderer

/**
 * Default sizes are read from LocalDimens at the call site. Padding is applied before
 * fillMaxWidth, so the line fills the width left after the start and end insets. With zero insets
 * and sectionSpacing as thickness, as HomeMinePageView uses it, it becomes a full-width band
 * between sections.
 */
@Composable
fun DividerLine(
    modifier: Modifier = Modifier,
    startPadding: Dp = LocalDimens.current.dividerHorizontalPadding,
    endPadding: Dp = LocalDimens.current.dividerHorizontalPadding,
    thickness: Dp = LocalDimens.current.dividerThickness
) {
    // 分隔线
    HorizontalDivider(
        modifier = modifier.padding(start = startPadding, end = endPadding).fillMaxWidth(),
        thickness = thickness,
        color = LocalThemeColors.current.divider
    )
}

/**
 * Passes both callbacks to MineHeaderContent unchanged; the ConstraintLayout only takes the
 * caller's modifier.
 */
@Composable
fun HeaderView(
    modifier: Modifier,
    onUserAction: (Int) -> Unit,
    onPageAction: (Any?) -> Unit
) {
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
    backStack: NavBackStack<NavKey>,
    actionHandler: (Any?) -> Unit,
) {
    // All effects, dialogs and the page view live inside this Box, so the dialogs compose
    // alongside the page content rather than replacing it.
    Box(
        modifier = modifier
    ) {
        // Current context
        val context = LocalContext.current

        // Get is currently in dark theme
        val uiIsDarkTheme = LocalUseDarkTheme.current

        // The scroll state of the page content
        val scrollState = rememberScrollState()

        // 获取ViewModel
        val viewModel: HomeMineViewModel = hiltViewModel()
        // Supplies the developer mode check that gates scanner registration and the unread
        // feedback flow.
        val globalConfig = LocalAppGlobalConfig.current
        // Not used directly here; it is handed to collectHistoryBackResult when a header entry is
        // tapped.
        val pageResultEventBus = LocalPageResultEventBus.current

        // 获取版本管理器
        val appVersionManager = LocalAppVersionManager.current

        // 收集状态
        val uiStateValue by viewModel.uiState.collectAsStateWithLifecycle()
        // The cast assumes the view model only ever emits HomeMineUiState; any other state type
        // would throw a ClassCastException during composition.
        val uiState = uiStateValue as HomeMineUiState

        // 扫码启动器
        var scanLauncher by remember {
            // Starts as null and stays null unless developer mode registers a launcher below.
            // handleServiceAction treats null as "skip the scan".
            mutableStateOf<ManagedActivityResultLauncher<ScanOptions, ScanIntentResult>?>(null)
        }

        // Lets the onPageAction lambda always call the latest actionHandler, even if the caller
        // passes a new one on a later composition.
        val currentActionHandler by rememberUpdatedState(actionHandler)

        // observe hasNewFeedbackMsgFlow
        val hasNewFeedbackMsg by globalConfig.getHasNewFeedbackMsgFlowValue().collectAsStateWithLifecycle()

        // 初始化页面数据
        LaunchedEffect(viewModel) {
            // Runs once per view model instance: screen names, cache size, version and theme text.
            viewModel.onPageStart()
        }

        // Restarts whenever the feedback flag emits a different value, so the red dot on the FAQ
        // row tracks unread feedback replies.
        LaunchedEffect(viewModel, hasNewFeedbackMsg) {
            with(viewModel) {
                // Copies the current state and sets only the red dot flag, leaving every other
                // field as it is.
                updateUiState { (it as HomeMineUiState).copy(feedbackNewReplyAlertSymbolVisible = hasNewFeedbackMsg) }
            }
        }

        // Notify the view model whenever the screen is resumed
        LifecycleResumeEffect(viewModel) {
            // Called on every resume, not just the first one.
            viewModel.onPageResume()
            // Runs on pause and also when the effect leaves composition or its key changes, so
            // every onPageResume is paired with an onPagePause.
            onPauseOrDispose {
                viewModel.onPagePause()
            }
        }

        // 注册扫码启动器
        if (globalConfig.isDeveloperMode()) {
            // Registered only while developer mode is on. The scan result goes to the view model
            // together with the back stack so it can navigate.
            scanLauncher = rememberLauncherForActivityResult(
                contract = ScanContract(),
            ) { result ->
                viewModel.handleScanIntentResult(backStack, result)
            }
        }

        // Track page load timing
        PageTimingTracker(
            pageName = ScreenName.MINE.value,
            screenId = "HomeMinePage",
        )

        // 页面内部通用统一处理
        val lightSystemBars = !uiIsDarkTheme
        // The same flag is passed for both arguments, so light bar styling is requested only in
        // light theme.
        applySystemBarConfig(lightSystemBars, lightSystemBars)

        // 接收刷新命令时滚动回顶部
        val scrollToTop: suspend () -> Unit = { scrollState.animateScrollTo(0) }
        // The receiver runs it in the composition-bound scope, cancelled when the page leaves.
        scrollToTop.registerNewsListRefreshCommandReceiver()

        // 通知提示弹框
        if (uiState.notificationAlertDialogVisible) {
            // Shown only while the UI state flag is set; the view model owns the flag.
            NotificationAlertDialog(
                onEnable = {
                    viewModel.updatePushNotificationText()
                },
                onRequestDialogDismiss = {
                    with(viewModel) {
                        // Clearing the flag removes the dialog on the next recomposition; onEnable
                        // alone does not clear it.
                        updateUiState { (it as HomeMineUiState).copy(notificationAlertDialogVisible = false) }
                    }
                }
            )
        }

        // 通知引导弹框
        if (uiState.notificationOnBoardingDialogVisible) {
            NotificationOnboardingDialog(
                onDismissRequest = {
                    with(viewModel) {
                        // Clearing the flag is the only way this dialog leaves the screen.
                        updateUiState { (it as HomeMineUiState).copy(notificationOnBoardingDialogVisible = false) }
                    }
                }
            )
        }

        // 根view
        HomeMinePageView(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalThemeColors.current.background),
            scrollState = scrollState,
            title = topTitle,
            uiState = uiState,
            onHeaderAction = { index ->
                // 0 reading history, 1 bookmarks: both open the bookmark page at that tab.
                viewModel.launchInViewModel {
                    // The header index is passed through together with the event bus, back stack,
                    // view model and context.
                    collectHistoryBackResult(pageResultEventBus, backStack, index, viewModel, context)
                }
            },
            onSettingsAction = { index -> handleSettingsAction(viewModel, backStack, appVersionManager, index) },
            onServiceAction = { index -> handleServiceAction(backStack, context, scanLauncher, index) },
            onPageAction = { action -> currentActionHandler(action) }
        )
    }
}

/**
 * System settings rows (Constants codes): the notification row asks about notifications, the
 * version row checks for an update, the others open their pages.
 */
private fun handleSettingsAction(
    viewModel: HomeMineViewModel,
    backStack: NavBackStack<NavKey>?,
    appVersionManager: AppVersionManager,
    index: Int,
) {
    // Codes not listed fall through to Unit and do nothing. With a null back stack, the route
    // pushes become no-ops through the safe calls. The notification row does not navigate: it sets
    // a flag that makes HomeMinePage show NotificationAlertDialog.
    when (index) {
        Constants.SETTINGS_PUSH_NOTIFICATION -> with(viewModel) {
            updateUiState { (it as HomeMineUiState).copy(notificationAlertDialogVisible = true) }
        }
        Constants.SETTINGS_UI_DISPLAY_MODE -> backStack?.pushRoute(AppNavRouter.DisplaySettings)
        Constants.SETTINGS_CONFIGURATION_FONT_LEVEL -> backStack?.pushRoute(AppNavRouter.ReadSettings)
        Constants.SETTINGS_VIDEO_PLAY_MGR -> backStack?.pushRoute(AppNavRouter.VideoPlayManager)
        // A user-requested check, with showToast and manualCheck both true.
        Constants.SETTINGS_VERSION_CHECK -> appVersionManager.checkVersion(showToast = true, manualCheck = true)
        Constants.SETTINGS_CLEAR_CACHE -> backStack?.pushRoute(AppNavRouter.ClearCache)
        else -> Unit
    }
}

/**
 * Service rows (Constants codes): FAQ and About push their routes, the three policy rows open web
 * pages, and the scan row starts the QR scanner when its launcher is registered.
 */
private fun handleServiceAction(
    backStack: NavBackStack<NavKey>?,
    context: Context,
    scanLauncher: ManagedActivityResultLauncher<ScanOptions, ScanIntentResult>?,
    index: Int,
) {
    // The page title is resolved from a string resource at click time; the two boolean flags are
    // passed to WebContentType.Url as fixed values.
    fun openWeb(url: String, titleRes: Int) {
        val content = WebContentType.Url(url, context.getString(titleRes), false, true)
        backStack?.openWebPage(context, AppNavRouter.WebPage(content))
    }
    // Unlisted codes are ignored, as in handleSettingsAction.
    when (index) {
        Constants.SETTINGS_FAQ_EXPLAIN -> backStack?.pushRoute(AppNavRouter.FaqFeedback)
        Constants.SETTINGS_ADS_COOPERATION ->
            openWeb(AppLinks.ADVERT_COOPERATION, R.string.home_mine_page_advert_cooperation)
        Constants.SETTINGS_PRIVACY_POLICY ->
            openWeb(AppLinks.USER_PRIVACY_POLICY, R.string.home_mine_page_privacy_policy)
        Constants.SETTINGS_USER_POLICY ->
            openWeb(AppLinks.USER_TERMS_OF_USE, R.string.home_mine_page_usage_policy)
        Constants.SETTINGS_ABOUT_US -> backStack?.pushRoute(AppNavRouter.AboutUs)
        Constants.SETTINGS_QR_SCAN -> {
            // No beep, locked orientation and the app's own capture activity.
            val options = ScanOptions()
            // The prompt text shown in the capture screen comes from resources.
            options.setPrompt(context.getString(R.string.home_mine_page_qr_scan_tips))
            options.setBeepEnabled(false)
            options.setOrientationLocked(true)
            options.setCaptureActivity(ScanQrCodeActivity::class.java)
            // Without a launcher (developer mode off) the scan is skipped.
            scanLauncher?.launch(options)
        }
        else -> Unit
    }
}

/**
 * Stateless: all state and callbacks come from the caller. The title Column takes its natural
 * height, and the inner Column takes weight(1f), so only the body below the title scrolls. A null
 * title falls back to the tab's string resource.
 */
@Composable
fun HomeMinePageView(
    modifier: Modifier,
    scrollState: ScrollState,
    title: String?,
    uiState: HomeMineUiState,
    onHeaderAction: (Int) -> Unit,
    onSettingsAction: (Int) -> Unit,
    onServiceAction: (Int) -> Unit,
    onPageAction: (Any?) -> Unit
) {
    // Container with column.
    Column(
        modifier = modifier
    ) {
        // 顶部标题
        val leading = title ?: stringResource(R.string.home_page_tab_mine)

        // 标题头部
        FaqSectionRenderer(title = leading)

        // Scrollable container with column.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(scrollState)
                .padding(bottom = LocalDimens.current.bottomPadding)
        ) {
            // Read once and reused for the header corner, the section band and the service
            // section's bottom space.
            val dimens = LocalDimens.current

            // 页面头部
            HeaderView(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(
                            color = LocalThemeColors.current.background,
                            shape = RoundedCornerShape(dimens.cornerRadius)
                        ),
                onUserAction = onHeaderAction,
                onPageAction = onPageAction
            )

            // 系统设置
            OperateListView(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Takes the current HomeMineUiState and reports each row's code through
                // onSettingsAction, which reaches handleSettingsAction.
                HomeMineSettingsList(
                    viewModel = uiState,
                    onSettingClick = onSettingsAction
                )
            }

            // 分隔线
            DividerLine(
                modifier = Modifier.fillMaxWidth()
                    .background(color = LocalThemeColors.current.divider),
                startPadding = 0.dp,
                endPadding = 0.dp,
                thickness = dimens.sectionSpacing
            )

            // 早报服务
            OperateListView(
                modifier = Modifier.padding(bottom = dimens.bottomSpace)
                    .fillMaxWidth(),
                i = R.string.home_mine_page_cyletor_service
            ) {
                // Gets the dimens object and the UI state; its row codes reach handleServiceAction
                // through onServiceAction.
                HomeMineFeedbackList(
                    feedbackState = dimens,
                    viewModel = uiState,
                    onItemClick = onServiceAction
                )
            }
        }
    }
}

/**
 * Lays out one row from left to right: icon, title, an optional red dot, a flexible spacer, the
 * sub text and an optional arrow. A null subText is drawn as an empty string, so the text slot
 * stays in the layout.
 */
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
    // The weighted Spacer takes all free width, so the Center arrangement leaves no visible gap.
    // Instead, the icon and title sit at the start, and the sub text and arrow sit at the end.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(LocalDimens.current.operateItemSize)
            .background(color = LocalThemeColors.current.background)
            .singleClickable(onClick = onClick)
            .padding(horizontal = LocalDimens.current.horizontalPadding),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The order matters here: size is set before any padding, so the icon keeps an iconSize
        // footprint.
        var iconModifier = Modifier
            .resourceTag("iv_operate_icon")
            .align(Alignment.CenterVertically)
            .size(LocalDimens.current.iconSize)
        if (paddedIcon) {
            // Because this padding comes after size, the outer box stays at iconSize while the
            // image is drawn smaller by spacingTiny on each side.
            iconModifier = iconModifier.padding(LocalDimens.current.spacingTiny)
        }
        // 布局图标
        Image(
            painter = drawablePainter(iconRes),
            contentDescription = null,
            modifier = iconModifier,
            alignment = Alignment.Center
        )
        // 布局文字
        ZbText(
            modifier = Modifier
                .resourceTag("tv_operate_title_text")
                .padding(start = LocalDimens.current.textSpacing),
            type = TypographyType.Body2,
            text = stringResource(titleRes),
            color = LocalThemeColors.current.textPrimary,
            style = TextStyle.Default.copy(platformStyle = PlatformTextStyle(includeFontPadding = false))
        )
        // A corner radius equal to indicatorSize on a square of that size clips the dot to a
        // circle.
        if (showNewTag) {
            // 布局未读小圆点
            Box(
                modifier = Modifier
                    .resourceTag("v_new_tag")
                    .padding(start = LocalDimens.current.smallSpacing)
                    .size(LocalDimens.current.indicatorSize)
                    .clip(RoundedCornerShape(LocalDimens.current.indicatorSize))
                    .background(LocalThemeColors.current.RedColor)
            )
        }
        // 布局弹性区域
        Spacer(modifier = Modifier.weight(1f))
        // 布局副标题
        ZbText(
            modifier = Modifier
                .resourceTag("tv_operate_sub_text")
                .padding(end = LocalDimens.current.smallSpacing),
            type = TypographyType.Button2,
            text = subText.orEmpty(),
            color = LocalThemeColors.current.textSecondary,
            style = TextStyle.Default.copy(platformStyle = PlatformTextStyle(includeFontPadding = false))
        )
        // Uses the same size-then-padding pattern as a padded icon, tinted with the theme's icon
        // tint.
        if (showArrow) {
            Image(
                painter = drawablePainter(R.drawable.ic_mine_arrow_right),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .size(LocalDimens.current.iconSize)
                    .padding(LocalDimens.current.spacingTiny),
                alignment = Alignment.Center,
                colorFilter = ColorFilter.tint(LocalThemeColors.current.iconTint)
            )
        }
    }
}

/**
 * By default the section caption is the system settings string. The resolved caption text also
 * goes into the resource tags, so each section gets its own tag, and the tag changes with the
 * locale.
 */
@Composable
fun OperateListView(
    modifier: Modifier,
    i: Int = R.string.home_mine_page_system_settings,
    content: @Composable ColumnScope.() -> Unit
) {
    val dimens = LocalDimens.current
    // Resolved once and used for both the caption and the two tags.
    val title = stringResource(i)
    // Section with a caption above its list of items.
    Column(
        modifier = modifier
            .resourceTag("operate_lv_$title")
            .background(LocalThemeColors.current.background)
            .padding(top = LocalDimens.current.topPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The caption is inset horizontally like the rows, with smallSpacing above and below.
        ZbText(
            modifier = Modifier
                .resourceTag("tv_sub_header2_$title")
                .padding(horizontal = dimens.horizontalPadding, vertical = dimens.smallSpacing),
            type = TypographyType.SubHeader2,
            text = title,
            color = LocalThemeColors.current.textSecondary
        )
        // Layout our list view child.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Children run in ColumnScope, so they can use Column modifiers such as weight.
            content()
        }
    }
}
