/*
 * Base for Compose pages. After BaseActivity.onCreate it tries to turn on edge-to-edge drawing,
 * with a navigation bar colour that follows the current theme mode. It then sets a Compose tree
 * that provides the app-wide config, bookmark query, trackers and version manager as composition
 * locals and wraps the subclass's Content() in SphAppTheme.
 */
package com.zb.sph.zaobaochina.core.ui.activity

import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.currentRecomposeScope
import androidx.core.content.ContextCompat
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.config.LocalAppGlobalConfig
import com.zb.sph.zaobaochina.app.manager.LocalAppVersionManager
import com.zb.sph.zaobaochina.app.manager.ManagerContract
import com.zb.sph.zaobaochina.core.objbox.query.BookmarkQueryLocals
import com.zb.sph.zaobaochina.core.objbox.query.BookmarkQueryProvider
import com.zb.sph.zaobaochina.ui.theme.SphAppTheme
import com.zb.sph.zaobaochina.ui.theme.ThemeDefaults
import app.analytics2.AnalyticsTrackerLocator
import app.analytics2.LocalStatisticsTracker
import app.analytics3.AnalyticsLocator
import app.analytics3.LocalTrackingContext
import app.analytics5.TrackerAnalyzeLocal
import app.analytics5.TrackerInitializer
import app.context.lookup.ContextServiceLocator

/**
 * 使用Compose的頁面基礎類
 * 該物件將提供設定Compose而且控管系統欄的角色
 */
abstract class ComposeActivity : BaseActivity() {

    /** 內容視圖的重組範圍 */
    private var contentViewRecomposeScope: RecomposeScope? = null

    /**
     * Body of the subclass page. It is composed inside SphAppTheme and below the providers set in
     * onCreate, so it can read any of those composition locals.
     */
    @Composable
    abstract fun Content()
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        runCatching {
            // If this throws, edge-to-edge stays off but setContent still runs. The bar's dark
            // check compares the controller's current mode with UI_MODE_NIGHT_YES to choose
            // between the day and night background colours.
            enableEdgeToEdge(
                navigationBarStyle = SystemBarStyle.auto(ContextCompat.getColor(this, R.color.background_primary), ContextCompat.getColor(this, R.color.background_primary_night)) { uiThemeModeController.getCurrentUiMode().intValue == Configuration.UI_MODE_NIGHT_YES },
            )
        }
        setContent {
            // 內容渲染
            val intModeType = uiThemeModeController.getCurrentUiMode().intValue
            // The app-wide objects every page reads: config, bookmarks, trackers, version manager.
            CompositionLocalProvider(
                LocalRippleConfiguration provides ThemeDefaults.defaultRipple,
                LocalAppGlobalConfig provides appConfig,
                BookmarkQueryLocals.getLocalBookmarkQuery() provides BookmarkQueryProvider.getBookmarkQuery(this),
                TrackerAnalyzeLocal.getLocalTrackerAnalyze() provides TrackerInitializer.getAnalyticsHelper(this),
                LocalStatisticsTracker provides AnalyticsTrackerLocator.getStatisticsTracker(this),
                LocalAppVersionManager provides ContextServiceLocator.getService(this, ManagerContract::class.java)!!.getAppVersionManager(),
                LocalTrackingContext provides AnalyticsLocator.fromContext(this),
            ) {
                // The mode value read at the top of setContent is passed to SphAppTheme together
                // with Content() as its body.
                SphAppTheme({ Content() }, intModeType)
            }
            contentViewRecomposeScope = currentRecomposeScope
        }
    }
}
