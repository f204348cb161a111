/*
 * Hosts the "mine" tab as a Compose view and turns its index-based clicks into navigation,
 * settings screens, web pages and a push-notification toggle dialog. The view model is sent tasks
 * in onCreate and again on every resume, and paired container actions in onResume and onPause. A
 * one-shot flag is armed from outside through the companion, kept across state saves, and read and
 * cleared in onResume to offer a notification onboarding dialog. Theme changes update the system
 * bar icons and any user guide overlay on the decor view, and an app-version event triggers a view
 * model task.
 */
package com.sg.selsadex.ui.home.main

import analytics.AnalyticsTrackerEntryPoint
import analytics.EventReporterEntryPoint
import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.children
import androidx.fragment.app.viewModels
import callback.PushNotificationToggleCallback
import com.sg.brisarex.R as CommonR
import com.sg.selsadex.R
import com.sg.selsadex.app.manager.AppVersionManager
import com.sg.selsadex.core.analytic.statistics.usecase.ClickAction
import com.sg.selsadex.core.analytic.statistics.usecase.ClickCategory
import com.sg.selsadex.core.analytic.statistics.usecase.ClickLabel
import com.sg.selsadex.core.analytic.statistics.usecase.ScreenName
import com.sg.selsadex.core.data.extra.WebContentType
import com.sg.selsadex.core.ui.fragment.FragmentViewBuilder
import com.sg.selsadex.ui.common.dialog.ConfirmDialog
import com.sg.selsadex.ui.common.dialog.ConfirmDialogListener
import com.sg.selsadex.ui.common.dialog.DialogDismissListener
import com.sg.selsadex.ui.common.dialog.NotificationOnBoardingDialog
import com.sg.selsadex.ui.common.widget.HomeMineUserGuideView
import com.sg.selsadex.ui.common.widget.news_card.container.NewsCardContainerAction
import com.sg.selsadex.ui.mine.other.AboutUsActivity
import com.sg.selsadex.ui.mine.settings.DisplaySettingsActivity
import com.sg.selsadex.ui.mine.settings.ReadSettingsActivity
import com.sg.selsadex.ui.mine.settings.VideoPlayMgrActivity
import com.sg.selsadex.utils.view.FragmentUtils
import com.sg.selsadex.vm.home.main.HomeMineTask
import com.sg.selsadex.vm.home.main.HomeMineViewModel
import logging.AppLogger as LogUtils
import common.ScreenUtils
import config.AppConfigProvider
import events.AppVersionInfoChangedEvent
import io.grpc.internal.za
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import navigation.ArticleNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import route.BookmarkRoute
import route.HistoryRoute
import statusbar.StatusBarUtils
import utils.DimensionUtils

/**
 * 底部的“我的”的fragment
 */
class MineFragment : BaseFragment() {
    @Inject lateinit var appVersionManager: AppVersionManager
    val viewModel: HomeMineViewModel by viewModels()
    /**
     * One-shot flag: set only by allowNotificationOnBoardingDialog, saved in onSaveInstanceState,
     * read back in onViewStateRestored, and cleared at the end of the onResume block that reads
     * it.
     */
    private var isAllowShownNotificationOnBoardingDialog = false

    override val isEventBusEnable: Boolean = true

    init {
        LogUtils.info("===> 个人中心页面", "个人中心页面正在被创建!")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The composable content gets this fragment, so it can reach the public click handlers
        // below.
        return FragmentViewBuilder.createComposeView(
            this,
            composableLambdaInstance(-1827558360, true, MineFragmentContent(this))
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Bar icon appearance is only changed while this fragment is tab 4. Dark icons are used in
        // day mode and light icons in night mode.
        if (FragmentUtils.isCurrentTab(this@MineFragment, 4)) {
            activity?.let { activity ->
                val window = activity.window
                WindowInsetsControllerCompat(
                    window,
                    window.decorView
                ).apply {
                    isAppearanceLightStatusBars = !isNightMode
                    isAppearanceLightNavigationBars = !isNightMode
                }
            }
        }
        // Runs on every configuration change, whether or not this tab is current. The cast assumes
        // the activity decor view is a FrameLayout.
        val rootView =
            requireActivity().window.decorView as FrameLayout
        // Only direct children of the decor view are scanned, so a guide view nested deeper is not
        // re-themed.
        rootView.children.forEach {
            if (it is HomeMineUserGuideView) {
                it.applyTheme(isNightMode)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same four HomeMineTask codes plus loadUserInfo run again in onResume in a different
        // order, so creation followed by the first resume runs each of them twice.
        with(viewModel) {
            execute(false, HomeMineTask(this, 3))
            execute(false, HomeMineTask(this, 0))
            loadUserInfo()
            execute(false, HomeMineTask(this, 1))
            execute(false, HomeMineTask(this, 2))
        }
    }

    override fun onResume() {
        // Screen analytics are set before super.onResume().
        analyticsTracker.apply {
            setScreen(ScreenName.MINE)
            setScreenName(ScreenName.MINE.value)
        }
        pageTracker.enterPage(TAG)
        super.onResume()
        with(viewModel) {
            execute(false, HomeMineTask(this, 1))
            execute(false, HomeMineTask(this, 0))
            execute(false, HomeMineTask(this, 3))
            loadUserInfo()
            // Action 17 here pairs with action 16 sent in onPause.
            execute(false, NewsCardContainerAction(17))
            execute(false, HomeMineTask(this, 2))
        }
        val context = requireContext()
        // The dialog is offered on the first resume after the flag is armed. If permission is
        // missing it shows at most once per stored preference.
        if (isAllowShownNotificationOnBoardingDialog) {
            // 未授权通知且引导弹窗尚未展示过时，展示通知引导弹窗
            val hasNotificationPermission = ScreenUtils.areNotificationsEnabled(context)
            if (!hasNotificationPermission &&
                !appConfig.preferences.get(false, "app_mine_notification_shown")
            ) {
                try {
                    NotificationOnBoardingDialog().show(childFragmentManager)
                } catch (e: Exception) {
                    LogUtils.debug(
                        "showNotificationOnBoardingDialog", e.message ?: ""
                    )
                }
                // The shown marker is written even if show() threw, so a failed attempt is not
                // retried.
                appConfig.preferences.put(true, "app_mine_notification_shown")
            } else if (hasNotificationPermission) {
                // Granted permission with the flag armed turns on the app's notification setting
                // without any dialog.
                appConfig.setNotificationEnabled(true)
            }
            // reset
            isAllowShownNotificationOnBoardingDialog = false
        }
        activity?.let {
            // Light (dark-icon) status bar when the theme manager reports a non-dark theme. This
            // runs on every resume, whatever the current tab.
            StatusBarUtils.setLightStatusBar(it, !themeManager.isDarkTheme())
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.execute(false, NewsCardContainerAction(16))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(
            "isAllowShownNotificationOnBoardingDialog", isAllowShownNotificationOnBoardingDialog
        )
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // A null bundle (first creation) yields false. Restoring here, before onResume, lets an
        // armed flag survive recreation.
        isAllowShownNotificationOnBoardingDialog =
            savedInstanceState?.getBoolean("isAllowShownNotificationOnBoardingDialog") ?: false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveAppVersionInfoChanged(event: AppVersionInfoChangedEvent) {
        // Runs on the main thread whenever an AppVersionInfoChangedEvent is delivered to this
        // subscriber.
        viewModel.execute(false, coil3.disk.b(this, 21))
    }

    fun onHistoryBookmarkClick(index: Int) {
        // Index 0 opens history, 1 opens bookmarks, and any other index does nothing.
        when (index) {
            0 -> ArticleNavigator.openRecordPage(requireActivity(), HistoryRoute)
            1 -> ArticleNavigator.openRecordPage(requireActivity(), BookmarkRoute)
        }
    }

    fun onSettingsClick(index: Int) {
        // Index 0 is the push toggle, 1 to 3 open settings activities with slide animations, 4
        // checks for updates and 5 clears the cache. Other indexes are ignored.
        when (index) {
            0 -> {
                val context = requireContext()
                val allowDialogCallback = MineFragmentCallback(this, 0)
                val dismissCallback = MineFragmentCallback(this, 1)
                // Dependencies are fetched from the context through entry points instead of the
                // fragment's injected fields.
                val config = o4.a_2.a(context, AppConfigProvider::class.java).appConfig()
                val tracker =
                    o4.a_2.a(context, AnalyticsTrackerEntryPoint::class.java).analyticsTracker()
                val reporter =
                    o4.a_2.a(context, EventReporterEntryPoint::class.java).eventReporter()
                // ref.element stays 0 only when system notifications are on and
                // "is_push_notification_enabled" (default true) is true. For example, system on
                // with the preference false gives 1.
                val ref = Ref.IntRef()
                if (!ScreenUtils.areNotificationsEnabled(context)) {
                    ref.element = 1
                } else if (!config.preferences.get(true, "is_push_notification_enabled")) {
                    ref.element = 1
                }
                // When system notifications are off, the user is sent to the system notification
                // settings and no dialog is shown.
                if (!ScreenUtils.areNotificationsEnabled(context)) {
                    // The click is reported as OFF, then system settings open and
                    // allowDialogCallback runs directly, without the dialog.
                    za.y(
                        reporter,
                        tracker.buildClickEvent(
                            ClickCategory.PUSH_NOTIFICATION, ClickAction.CLICK, ClickLabel.OFF.value
                        )
                    )
                    DimensionUtils.openNotificationSettings(context)
                    allowDialogCallback.invoke()
                } else {
                    // The label follows ref: 1 reports OFF and 0 reports ON.
                    za.y(
                        reporter,
                        tracker.buildClickEvent(
                            ClickCategory.PUSH_NOTIFICATION, ClickAction.CLICK,
                            if (ref.element == 1) ClickLabel.OFF.value else ClickLabel.ON.value
                        )
                    )
                    // The same ref, config and allowDialogCallback are handed to the toggle
                    // callback that runs when the dialog is confirmed.
                    val toggleCallback =
                        PushNotificationToggleCallback(ref, context, allowDialogCallback, config, 2)
                    // Element 1 here means only the app preference is off, so the dialog uses the
                    // enable strings; element 0 uses the disable strings.
                    val element = ref.element
                    val dialogListener = ConfirmDialogListener(toggleCallback)
                    val title = context.getString(R.string.dialog_push_notification_title)
                    val desc = context.getString(
                        if (element == 1) R.string.dialog_push_notification_desc
                        else R.string.dialog_push_notification_disable_desc
                    )
                    // For element 0, the refuse slot gets the disable_agree string and the agree
                    // slot gets the disable_refuse string.
                    val refuseText = context.getString(
                        if (element == 1) R.string.dialog_push_notification_refuse
                        else R.string.dialog_push_notification_disable_agree
                    )
                    val agreeText = context.getString(
                        if (element == 1) R.string.dialog_push_notification_agree
                        else R.string.dialog_push_notification_disable_refuse
                    )
                    val dialog: Dialog = ConfirmDialog(
                        context, title, desc, agreeText, refuseText, false,
                        false, true, null, dialogListener
                    )
                    // dismissCallback runs whenever the dialog closes, whichever button was used.
                    dialog.setOnDismissListener(DialogDismissListener(dismissCallback, 0))
                    dialog.show()
                }
            }
            1 -> {
                val activity = requireActivity()
                activity.startActivity(Intent(activity, DisplaySettingsActivity::class.java))
                coil3.network.m.e(activity, CommonR.anim.slide_in_right, CommonR.anim.slide_out_left)
            }
            2 -> {
                val activity = requireActivity()
                activity.startActivity(Intent(activity, ReadSettingsActivity::class.java))
                coil3.network.m.e(activity, CommonR.anim.slide_in_right, CommonR.anim.slide_out_left)
            }
            3 -> {
                val activity = requireActivity()
                activity.startActivity(Intent(activity, VideoPlayMgrActivity::class.java))
                coil3.network.m.e(activity, CommonR.anim.slide_in_right, CommonR.anim.slide_out_left)
            }
            4 -> AppVersionManager.checkUpdate(appVersionManager, 1)
            5 -> viewModel.clearCache()
        }
    }

    fun onPolicyClick(index: Int) {
        when (index) {
            // Index 0 is feedback, 1 the advertising page, 2 privacy, 3 terms, and 4 About Us.
            // Other indexes do nothing.
            0 -> ArticleNavigator.openFeedback(requireActivity())
            1 -> {
                val title = getString(R.string.fragment_mine_advert_work)
                val url = WebContentType.Url(
                    "https://www.app.example/static/app-ads.html", title,
                    true, true
                )
                // The ads page opens directly and, unlike openWebPage, does not call
                // pageTracker.onWebPageOpened.
                ArticleNavigator.openWeb(requireActivity(), url, false)
            }
            2 -> openWebPage(0, getString(R.string.fragment_mine_privacy_policy))
            3 -> openWebPage(1, getString(R.string.fragment_mine_usage_policy))
            4 -> {
                val activity = requireActivity()
                activity.startActivity(Intent(activity, AboutUsActivity::class.java))
                coil3.network.m.e(activity, CommonR.anim.slide_in_right, CommonR.anim.slide_out_left)
            }
        }
    }

    fun openWebPage(type: Int, title: String?) {
        // Type 0 selects the privacy page. Any other value, such as 1 or 7, falls to the terms
        // page.
        val webContentType = when (type) {
            // 隐私政策
            0 -> WebContentType.Url(
                url = "https://www.app.example/static/Privacy-Android.html",
                title = title?.toString(),
                isAutoHideNavigationBar = true,
                isInterceptBack = true
            )
            // 使用条款
            else -> WebContentType.Url(
                url = "https://www.app.example/static/terms-of-use-Android.html",
                title = title?.toString(),
                isAutoHideNavigationBar = true,
                isInterceptBack = true
            )
        }
        requireActivity().let { ArticleNavigator.openWeb(it, webContentType, false) }
        // The page tracker is notified after navigation has been requested.
        pageTracker.onWebPageOpened()
    }

    companion object {
        private const val TAG = "MineFragment"

        @JvmStatic
        val logTag: String
            get() = TAG

        @JvmStatic
        fun allowNotificationOnBoardingDialog(instance: MineFragment) {
            instance.isAllowShownNotificationOnBoardingDialog = true
        }
    }
}
