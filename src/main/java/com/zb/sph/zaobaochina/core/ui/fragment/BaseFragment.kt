/*
 * Tracks how long the page is shown, starting a timer on each resume and stopping it on each
 * pause, and only when the injected config reports that the privacy policy is granted. The timing
 * tracker is built once, on the first resume, and an atomic loaded flag guards this so later
 * resumes reuse it. onResume and onPause are final, so subclasses can only change the timing setup
 * by overriding initPageTiming. Before the view is destroyed, a loading dialog that is still
 * showing is dismissed.
 */
package com.zb.sph.zaobaochina.core.ui.fragment

import android.content.Context
import androidx.fragment.app.Fragment
import app.analytics2.StatisticsTrackerImpl
import app.analytics3.StatisticsTracker
import app.analytics5.AnalyticsTracker
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController
import app.tracking2.PageTimingStartAction
import app.tracking2.PageTimingTracker
import com.zb.sph.zaobaochina.core.ui.dialog.DefaultLoadingDialog
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

open class BaseFragment : Fragment() {
    private var isAttached = false

    @Inject
    lateinit var appConfig: AppGlobalConfig
    @Inject
    lateinit var pageStatisticsCreator: StatisticsTracker
    @Inject
    lateinit var analyzeTracker: AnalyticsTracker
    @Inject
    lateinit var statisticsTracker: StatisticsTrackerImpl
    @Inject
    lateinit var uiThemeModeController: UiThemeModeController

    private val isLoaded = AtomicBoolean(false)

    private val pageName : String
    private var pageTimingTrackHandler: PageTimingTracker? = null
    private var mLoadingDialog: DefaultLoadingDialog? = null

    init {
        // javaClass is the runtime subclass, so each subclass reports its own simple name as the
        // page name.
        pageName = javaClass.simpleName
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        isAttached = true

    }

    open fun initPageTiming() {
        // With no context this does nothing and the handler stays null. onResume still marks the
        // page loaded, so this setup is not tried again, and the null-safe start and stop calls
        // are skipped.
        context?.let {
            pageTimingTrackHandler = PageTimingTracker(requireContext())
            .also { timing ->
                timing.setPageName(pageName)
                timing.setScreenId(javaClass.simpleName)
                timing.setSectionName(pageStatisticsCreator.getCachedScreenName(true))
            }
        }
    }

    override fun onDestroyView() {
        if (mLoadingDialog?.isShowing == true) {
            mLoadingDialog?.dismissDialog2()
        }
        super.onDestroyView()
    }

    final override fun onPause() {
        // Stops only after the first resume has set up timing and while consent is granted,
        // matching the start in onResume.
        if (isLoaded.get()) {
            if (appConfig.isPrivacyPolicyGranted) {
                pageTimingTrackHandler?.stopTiming()
            }
        }
        super.onPause()
    }

    final override fun onResume() {
        // Only the first resume builds the tracker.
        if (!isLoaded.get()) {
            initPageTiming()
            isLoaded.set(true)
        }
        if (isLoaded.get()) {
            if (appConfig.isPrivacyPolicyGranted) {
                // The timer restarts on every resume, through the handler's runIfEnabled call.
                pageTimingTrackHandler?.let { handler ->
                    handler.runIfEnabled(action = PageTimingStartAction(handler, 3))
                }
            }
        }
        super.onResume()
    }

}
