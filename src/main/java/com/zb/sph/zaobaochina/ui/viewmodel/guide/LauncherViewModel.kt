package com.zb.sph.zaobaochina.ui.viewmodel.guide

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import app.analytics5.AnalyticsTracker
import app.api.response.ApiErrorBase
import app.api.response.SuccessResult
import app.helpers.AppHelpers
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zb.sph.zaobaochina.api.repo.AppApiRepo
import com.zb.sph.zaobaochina.api.repo.NewsApiRepo
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.SystemBarHelper
import com.zb.sph.zaobaochina.core.vm.UiStateViewModel
import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import coroutine.launchInViewModel
import app.analytics2.FirebaseInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.bookmark2.BookmarkMigration

class LauncherViewModel(

    internal val context: Context,
    internal val appApiRepo: AppApiRepo,
    private val newsApiRepo: NewsApiRepo,
    internal val appConfig: AppGlobalConfig,
    internal val dbMigration: BookmarkMigration,
    private val analyzeTracker: AnalyticsTracker,
    private val appCoroutineScope: CoroutineScope // App-level coroutine scope

): UiStateViewModel() {

    override val initialState: ViewModelMarker = GuideUiState(false)

    /**
     * If it is the first time to run, go to instructional page
     * Otherwise, go to the home page.
     * */
    fun routeByFirstRun(exec: () -> Unit, toUserGuide: () -> Unit) {
        // FIRST TIME RUNNING
        if (!appConfig.config.get(true, "first_time_running_v2")) { // NO
            exec()
            return
        }

        // YES
        toUserGuide()
    }

    /**
     * Goes on if the news columns are cached,
     * otherwise shows the initialize-failed dialog with a retry.
     * */
    fun ensureInitialized(
        stack: NavBackStack<NavKey>?,
        next: () -> Unit,
        dbMigration: BookmarkMigration,
        searchAction: () -> Unit,
        onComplete: () -> Unit
    ) {
        // It is already initialized
        val caches = appConfig.loadAppNewsColumnInfos()
        // Cached columns bypass the failure dialog entirely.
        if (!caches.isNullOrEmpty()) {
            next()

            return
        }

        val dialogAction = ExitApplicationAction

        // Retry loading the news columns and going to the next page
        val retry = { launchNextPage(stack, dbMigration, searchAction, onComplete) }

        launchInViewModel {
            showInitializeFailedDialog(
                appNavigator = stack,
                onRetryClick = retry,
                onExitAppClick = dialogAction
            )
        }
    }

    /**
     * The callback to handling the execution when getting news columns from api server
     * */
    fun onNewsColumnsResult(onResult: (Boolean) -> Unit, result: ApiErrorBase) {
        var hasColumns = false
        // Only a SuccessResult can set hasColumns; any error reports false.
        if ((result is SuccessResult<*>)) {
            // Get value of the api response
            val dataResult = result.data as Collection<*>?
            if (!dataResult.isNullOrEmpty()) {
                // The server's columns are stored, so the cache check that follows finds them (Home
                // merges its own column order in when it starts).
                appConfig.setAppNewsColumnInfosClone(dataResult.filterIsInstance<NewsColumnInfo>())
                hasColumns = true
            }
            // The icon preload runs on the app-level scope on IO, so it outlives this view model
            // and is not awaited before onResult.
            appCoroutineScope.launch(Dispatchers.IO) {
                preloadColumnIcons()
            }
        }

        onResult.invoke(hasColumns)
    }

    /**
     * Initializes Firebase, sends pending crash reports
     * and starts analytics tracking.
     * */
    fun reportPendingCrashes() {
        FirebaseInitializer(context.applicationContext).initialize()

        // Send pending crash reports from previous sessions
        runCatching {
            // Wrapped so a Crashlytics failure does not prevent analytics from starting; Firebase
            // must be initialized first.
            FirebaseCrashlytics.getInstance().sendUnsentReports()
        }

        // Start analytics tracking
        analyzeTracker.startTracking()
    }

    /**
     * Direct user to the next page.
     * */
    fun launchNextPage(
        stack: NavBackStack<NavKey>?,
        dbMigration: BookmarkMigration,
        searchAction: () -> Unit,
        onComplete: () -> Unit
    ) {
        // The time is taken here, before any network check or request, so later timing includes
        // the API call.
        val startTime = System.currentTimeMillis()
        val next = { goToNextPage(startTime, dbMigration, onComplete, searchAction) }

        /**
         * Without network, go to the next page
         * if the news columns are cached.
         * */
        if (!AppHelpers.isNetworkConnected(context)) {
            val cacheInfos = appConfig.loadAppNewsColumnInfos()
            if (!cacheInfos.isNullOrEmpty()) { // Case: get from cache
                next()
                return
            }
        }

        // The Boolean is not read; ensureInitialized decides from the cache.
        val onResult: (Boolean) -> Unit = {
            ensureInitialized(
                stack = stack,
                next = next,
                dbMigration = dbMigration,
                searchAction = searchAction,
                onComplete = onComplete
            )
        }

        newsApiRepo.getNewsColumnInfos(this) { result -> // Case: get from api server
            onNewsColumnsResult(onResult, result)
        }
    }

    /**
     * Shows the splash at least 2000 ms from [startTime]; when an old bookmark database exists it
     * is migrated first (the loader shows meanwhile), then the first-run route is taken.
     */
    private fun goToNextPage(
        startTime: Long,
        dbMigration: BookmarkMigration,
        onComplete: () -> Unit,
        searchAction: () -> Unit
    ) {
        val elapsed = System.currentTimeMillis() - startTime
        val dispatch: (Long) -> Unit = { ms ->
            val route = { routeByFirstRun(onComplete, searchAction) }
            // Zero or negative delays run the route at once; a positive one posts it to the main
            // looper.
            if (ms <= 0) route() else Handler(Looper.getMainLooper()).postDelayed(route, ms)
        }
        if (dbMigration.dbFile.exists()) {
            dbMigration.setOnMigrationListener(DbMigrationListener(this, dispatch, elapsed))
            dbMigration.migrate()
        } else {
            dispatch(2000L - elapsed)
        }
    }

    /**
     * Goes to Home: light bar icons, then Home is pushed after a short delay and the launcher is
     * scheduled for removal; [onEnterHomePageFinished] runs at once.
     */
    fun enterHome(
        context: Context,
        stack: NavBackStack<NavKey>?,
        onEnterHomePageFinished: () -> Unit,
        onSetLauncherPageToRemoval: () -> Unit
    ) {
        SystemBarHelper.applySystemBarConfig(context, false, false, true)
        launchInViewModel { delayedHomeRoute(stack, onSetLauncherPageToRemoval) }
        onEnterHomePageFinished()
    }

    fun initialize(
        context: Context,
        stack: NavBackStack<NavKey>?,
        enabled: Boolean,
        action: () -> Unit,
        onAgreed: () -> Unit
    ): Job = launchInViewModel {
        initializeLauncher(
            isFirstGranted = enabled,
            context = context,
            appNavigator = stack,
            onEnterHomePageFinished = action,
            onSetLauncherPageToRemoval = onAgreed
        )
    }

    companion object {

        internal val TAG = "h"

    }

}
