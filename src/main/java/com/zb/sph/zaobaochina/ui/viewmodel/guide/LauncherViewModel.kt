package com.zb.sph.zaobaochina.ui.viewmodel.guide

import android.content.Context
import androidx.compose.runtime.q
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import app.analytics5.AnalyticsTracker
import app.api.response.ApiErrorBase
import app.api.response.SuccessResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zb.sph.zaobaochina.api.repo.AppApiRepo
import com.zb.sph.zaobaochina.api.repo.NewsApiRepo
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.core.vm.UiStateViewModel
import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.ui.page.search.SearchNavigationAction
import extensions.isNetworkConnected
import coroutine.launchInViewModel
import app.analytics2.FirebaseInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.bookmark2.BookmarkMigration

class LauncherViewModel(

    private val context: Context,
    private val appApiRepo: AppApiRepo,
    private val newsApiRepo: NewsApiRepo,
    private val appConfig: AppGlobalConfig,
    private val dbMigration: BookmarkMigration,
    private val analyzeTracker: AnalyticsTracker,
    private val appCoroutineScope: CoroutineScope // App-level coroutine scope

): UiStateViewModel() {

    override fun getInitialState(): ViewModelMarker = GuideUiState(false)

    /**
     * If it is the first time to run, go to instructional page
     * Otherwise, go to the home page.
     * */
    fun routeByFirstRun(exec: GuideLauncherAction, toUserGuide: SearchNavigationAction) {
        // FIRST TIME RUNNING
        if (!appConfig.getConfig().getValue(true, "first_time_running_v2")) { // NO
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
        stack: NavBackStack<NavKey>,
        next: q,
        dbMigration: BookmarkMigration,
        searchAction: SearchNavigationAction,
        onComplete: GuideLauncherAction
    ) {
        // It is already initialized
        val caches = appConfig.loadAppNewsColumnInfos()
        // Cached columns bypass the failure dialog entirely.
        if (!caches.isNullOrEmpty()) {
            next()

            return
        }

        val dialogAction = LauncherViewModelExecGoToNextPage31

        // Retry loading the news columns and going to the next page
        val retry = GuideLauncherAction(this, stack, dbMigration, searchAction, onComplete)

        launchInViewModel {
            LauncherViewModelShowInitializeFailedDialog3(
                launcherViewModel = this@LauncherViewModel,
                stack = stack,
                retry = retry,
                action = dialogAction
            ).invoke()
        }
    }

    /**
     * The callback to handling the execution when getting news columns from api server
     * */
    fun onNewsColumnsResult(onResult: (Boolean) -> Unit, result: ApiErrorBase) {
        var hasColumns = false
        // Only a SuccessResult can set hasColumns; any error reports false.
        if ((result is SuccessResult)) {
            // This fetch runs on the app-level scope on IO, so it outlives this view model and is
            // not awaited before onResult.
            appCoroutineScope.launch(Dispatchers.IO) {
                LauncherViewModelGetNewsColumnInfos21(
                    launcherViewModel = this@LauncherViewModel
                ).invoke()
            }

            // Get value of the api response
            val dataResult = result.dataResult as Collection<*>?
            if (!dataResult.isNullOrEmpty()) {
                // hasColumns depends only on the response collection being non-empty, not on the
                // fetch launched above.
                hasColumns = true
            }
        }

        onResult.invoke(hasColumns)
    }

    /**
     * Initializes Firebase, sends pending crash reports
     * and starts analytics tracking.
     * */
    fun reportPendingCrashes() {
        FirebaseInitializer.initialize(context.applicationContext)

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
        stack: NavBackStack<NavKey>,
        dbMigration: BookmarkMigration,
        searchAction: SearchNavigationAction,
        onComplete: GuideLauncherAction
    ) {
        // The time is taken here, before any network check or request, so later timing includes
        // the API call.
        val next = q(
            System.currentTimeMillis(),
            dbMigration,
            this,
            onComplete,
            searchAction
        )

        /**
         * Without network, go to the next page
         * if the news columns are cached.
         * */
        if (!context.isNetworkConnected) {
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

    fun initialize(
        context: Context,
        stack: NavBackStack<NavKey>,
        enabled: Boolean,
        action: () -> Unit,
        onAgreed: () -> Unit
    ): Job = launchInViewModel {
        LauncherViewModelInitialize3(
            enabled = enabled,
            context = context,
            launcherViewModel = this@LauncherViewModel,
            stack = stack,
            action = action,
            onAgreed = onAgreed
        ).invoke()
    }

    companion object {

        private val TAG = "h"

    }

}
