/*
 * A one-argument callback whose behaviour is picked by a type code fixed at construction, with the
 * three captured objects cast differently in each case. Type 0 launches a coroutine in the mine
 * view model that collects a history-back result for an index. Type 1 tracks switches between
 * background and foreground and asks the main view model to check for FAQ messages after a long
 * enough absence. Type 2 forwards deep-link data, type 3 routes settings items, and any other type
 * routes help, policy and scan items to routes, web pages or a QR scanner. Every case returns
 * Unit.
 */
package com.zb.sph.zaobaochina.ui.page.home;

import android.content.Context;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.navigation3.runtime.NavBackStack;

import com.journeyapps.barcodescanner.ScanOptions;
import com.zb.sph.zaobaochina.R;
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig;
import com.zb.sph.zaobaochina.app.manager.AppVersionManager;
import com.zb.sph.zaobaochina.core.receiver.Consumable;
import com.zb.sph.zaobaochina.core.vm.UiStateViewModel;
import com.zb.sph.zaobaochina.data.web.WebContentType;
import com.zb.sph.zaobaochina.ui.activity.ScanQrCodeActivity;
import com.zb.sph.zaobaochina.ui.router.AppComponentProvider;
import com.zb.sph.zaobaochina.ui.router.AppNavRouter;
import com.zb.sph.zaobaochina.ui.router.AppNavigatorKt;
import com.zb.sph.zaobaochina.ui.router.RouterLambda;
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMineViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMainViewModel;

import coroutine.ViewModelCoroutinesKt;
import eventbus.PageResultEventBus;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import logging.AppLogger;

public final class HomeNavigationAction implements Function1 {
    /**
     * The code selects the branch in invoke. The typed constructors set 3 and 4, while the generic
     * one accepts any value, and anything outside 0 to 3 falls into the default branch.
     */
    public final int type;
    /**
     * This holds the back stack in cases 0, 3 and the default, the last-background timestamp state
     * in case 1, and the pager state in case 2.
     */
    public final Object third;
    /**
     * This holds a context in case 0 and the default, the global config in case 1, the main view
     * model in case 2, and the version manager in case 3.
     */
    public final Object first;
    /**
     * This holds the mine view model in cases 0 and 3, the main view model in case 1, a coroutine
     * scope in case 2, and the scanner-launcher state in the default case.
     */
    public final Object second;

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0: {
                Context context = (Context) this.first;
                HomeMineViewModel homeMineViewModel = (HomeMineViewModel) this.second;
                NavBackStack backStack = (NavBackStack) this.third;
                int index = (Integer) obj;
                PageResultEventBus pageResultEventBus = AppComponentProvider.INSTANCE.getAppComponent(context);
                // The lambda ignores its scope argument and hands the captured bus, back stack,
                // index, view model and context to the collector.
                ViewModelCoroutinesKt.launchInViewModel(homeMineViewModel, EmptyCoroutineContext.INSTANCE, (scope, continuation) -> HistoryBackCollectorKt.collectHistoryBackResult(pageResultEventBus, backStack, index, homeMineViewModel, context, continuation));
                return Unit.INSTANCE;
            }
            case 1: {
                AppGlobalConfig appGlobalConfig = (AppGlobalConfig) this.first;
                HomeMainViewModel viewModel = (HomeMainViewModel) this.second;
                MutableLongState lastForegroundTimes = (MutableLongState) this.third;
                // A value of true means the app is going to the background.
                boolean toBackground = (Boolean) obj;
                long currentTimestamp = System.currentTimeMillis();
                // When returning to the foreground, a stamp of 1,000,000 and a current time of
                // 1,960,000 give 960,000 ms. That reaches the 900,000 default, so the check runs,
                // whereas a gap of 600,000 would not.
                if (!toBackground) {
                    // Zero means no background time was recorded, so there is no interval to
                    // measure.
                    if (lastForegroundTimes.getLongValue() == 0L) {
                        return Unit.INSTANCE;
                    }
                    long intervalTimeMillis = currentTimestamp - lastForegroundTimes.getLongValue();
                    AppLogger.e("HomeMainPage", "从后台到前台的间隔时间：" + intervalTimeMillis / 1000.0F + "s");
                    // The stamp is cleared so that a second foreground event without a background
                    // one in between is ignored.
                    lastForegroundTimes.setLongValue(0L);
                    long refreshTimeThreshold = appGlobalConfig.getBackgroundRefreshTime();
                    // falls back to 15 minutes when no positive threshold is configured
                    if (intervalTimeMillis >= (refreshTimeThreshold <= 0L ? 900000L : refreshTimeThreshold)) {
                        viewModel.checkFaqNewMessageAlert();
                    }
                } else {
                    // Going to the background only records the time.
                    lastForegroundTimes.setLongValue(currentTimestamp);
                }
                return Unit.INSTANCE;
            }
            case 2:
                ((HomeMainViewModel) this.first).handleDeepLinkCommandData((CoroutineScope) this.second, (PagerState) this.third, (Consumable) obj, true);
                return Unit.INSTANCE;
            case 3: {
                HomeMineViewModel homeMineViewModel = (HomeMineViewModel) this.second;
                NavBackStack backStack = (NavBackStack) this.third;
                AppVersionManager appVersionManager = (AppVersionManager) this.first;
                int index = (Integer) obj;
                // The index is compared with the settings constants in turn, and an index that
                // matches none does nothing. The route items are skipped when the back stack is
                // null, but the push-notification and version items are not.
                if (index != Constants.SETTINGS_PUSH_NOTIFICATION) {
                    if (index != Constants.SETTINGS_UI_DISPLAY_MODE) {
                        if (index != Constants.SETTINGS_CONFIGURATION_FONT_LEVEL) {
                            if (index != Constants.SETTINGS_VIDEO_PLAY_MGR) {
                                if (index != Constants.SETTINGS_VERSION_CHECK) {
                                    if (index == Constants.SETTINGS_CLEAR_CACHE && backStack != null) {
                                        AppNavigatorKt.pushRoute(backStack, AppNavRouter.ClearCache.INSTANCE);
                                    }
                                } else {
                                    // This is the only settings item that uses the version
                                    // manager, with both flags passed as true.
                                    appVersionManager.checkVersion(true, true);
                                }
                            } else if (backStack != null) {
                                AppNavigatorKt.pushRoute(backStack, AppNavRouter.VideoPlayManager.INSTANCE);
                            }
                        } else if (backStack != null) {
                            AppNavigatorKt.pushRoute(backStack, AppNavRouter.ReadSettings.INSTANCE);
                        }
                    } else if (backStack != null) {
                        AppNavigatorKt.pushRoute(backStack, AppNavRouter.DisplaySettings.INSTANCE);
                    }
                } else {
                    // Instead of navigating, this item updates the mine view model's UI state, so
                    // it works even without a back stack.
                    UiStateViewModel.updateUiState(homeMineViewModel, new RouterLambda(21));
                }
                return Unit.INSTANCE;
            }
            default: {
                NavBackStack backStack2 = (NavBackStack) this.third;
                Context context2 = (Context) this.first;
                State launcherState = (MutableState) this.second;
                int index = (Integer) obj;
                // The FAQ and about-us items push routes, the three policy items open web pages
                // titled from string resources, and the scan item launches a scanner. Each of
                // these except the scan item needs a non-null back stack.
                if (index != Constants.SETTINGS_FAQ_EXPLAIN) {
                    if (index != Constants.SETTINGS_ADS_COOPERATION) {
                        if (index != Constants.SETTINGS_PRIVACY_POLICY) {
                            if (index != Constants.SETTINGS_USER_POLICY) {
                                if (index != Constants.SETTINGS_ABOUT_US) {
                                    if (index == Constants.SETTINGS_QR_SCAN) {
                                        // The scan options set a prompt from resources, no beep, a
                                        // locked orientation and the app's own capture activity.
                                        ScanOptions options2 = new ScanOptions();
                                        options2.setPrompt(context2.getString(R.string.home_mine_page_qr_scan_tips));
                                        options2.setBeepEnabled(false);
                                        options2.setOrientationLocked(true);
                                        options2.setCaptureActivity(ScanQrCodeActivity.class);
                                        // The launcher is read from state when the click happens,
                                        // and a null value means nothing is launched.
                                        ActivityResultLauncher actualLauncher2 = (ManagedActivityResultLauncher) launcherState.getValue();
                                        if (actualLauncher2 != null) {
                                            actualLauncher2.launch(options2);
                                        }
                                    }
                                } else if (backStack2 != null) {
                                    AppNavigatorKt.pushRoute(backStack2, AppNavRouter.AboutUs.INSTANCE);
                                }
                            } else if (backStack2 != null) {
                                String disclaimer4 = context2.getString(R.string.home_mine_page_usage_policy);
                                WebContentType.Url url = new WebContentType.Url("https://www.app.example/static/terms-of-use-Android.html", disclaimer4, false, true);
                                // Unlike pushRoute, openWebPage also receives the context. The
                                // route carries the URL content wrapped in a WebPage.
                                AppNavigatorKt.openWebPage(backStack2, context2, new AppNavRouter.WebPage(url, false, null));
                            }
                        } else if (backStack2 != null) {
                            String disclaimer5 = context2.getString(R.string.home_mine_page_privacy_policy);
                            WebContentType.Url url = new WebContentType.Url("https://www.app.example/static/Privacy-Android.html", disclaimer5, false, true);
                            AppNavigatorKt.openWebPage(backStack2, context2, new AppNavRouter.WebPage(url, false, null));
                        }
                    } else if (backStack2 != null) {
                        String disclaimer6 = context2.getString(R.string.home_mine_page_advert_cooperation);
                        WebContentType.Url url = new WebContentType.Url("https://www.app.example/static/app-ads.html", disclaimer6, false, true);
                        AppNavigatorKt.openWebPage(backStack2, context2, new AppNavRouter.WebPage(url, false, null));
                    }
                } else if (backStack2 != null) {
                    AppNavigatorKt.pushRoute(backStack2, AppNavRouter.FaqFeedback.INSTANCE);
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Builds the settings-item router, which invoke handles as type 3.
     */
    public HomeNavigationAction(HomeMineViewModel homeMineViewModel, NavBackStack navBackStack, AppVersionManager appVersionManager) {
        this.type = 3;
        this.second = homeMineViewModel;
        this.third = navBackStack;
        this.first = appVersionManager;
    }

    /**
     * This generic form is used for types 0 to 2. The arguments must match the casts in the chosen
     * case, or invoke throws a ClassCastException.
     */
    public HomeNavigationAction(Object obj, int i, Object obj2, Object obj3) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * Builds the help-item router that the default branch handles, as type 4.
     */
    public HomeNavigationAction(NavBackStack navBackStack, Context context2, MutableState mutableState) {
        this.type = 4;
        this.third = navBackStack;
        this.first = context2;
        this.second = mutableState;
    }
}
