/*
 * Splash screen that obtains privacy-policy consent, then forwards either to the guide screen or
 * to the app router. onCreate reads the stored grant flag. If it is unset, a PrivacyPolicyDialog
 * shows fetched or bundled policy text, and consent is submitted through the view model before
 * gotoNextPage runs. gotoNextPage waits for a database migration when the database file exists, or
 * waits 2000 ms otherwise, and an atomic flag lets only one jump happen. A first run opens
 * GuideActivity for result with request code 1, and onActivityResult then routes on with the
 * deeplink the splash was launched with.
 */
package com.sg.selsadex.ui.guide

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.i1_2
import androidx.compose.foundation.layout.o_2
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import callback.CallbackSuccess
import com.bumptech.glide.e_2
import com.bumptech.glide.f_2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sg.brisarex.app.PerfLogger
import com.sg.selsadex.R
import com.sg.selsadex.api.resp.app.AppPrivacyPolicyInfo
import com.sg.selsadex.app.AppInfoProvider
import com.sg.selsadex.app.SphApplication
import com.sg.selsadex.app.migration.DbMigration
import com.sg.selsadex.app.router.AppRouter
import com.sg.selsadex.core.service.HybridDownloadService
import com.sg.selsadex.core.ui.activity.ActivityScaffold
import com.sg.selsadex.core.ui.activity.BaseActivity
import com.sg.selsadex.ui.common.dialog.PrivacyPolicyDialog
import com.sg.selsadex.vm.guide.GuideViewModel
import com.sg.selsadex.vm.guide.GuideViewState
import com.selsadex.tracking.tracker.EventTracker
import dagger.hilt.android.AndroidEntryPoint
import io.grpc.internal.v_2
import service.ServiceStarter
import transition.ActivityTransitions
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

/**
 * 启动页
 */
@AndroidEntryPoint
class SplashActivity : BaseActivity() {

    /**
     * Set by getAndSet(true) in gotoNextPage and never reset, so only the first jump request per
     * activity instance navigates and any later call is ignored.
     */
    private val isExecJumpPage = AtomicBoolean(false)

    /**
     * 是否展示TTS浮标
     */
    override val showTTSFloating: Boolean = false

    @Composable
    override fun ActivityContentView() {
        ActivityScaffold(darkStatusBarIcons = true, darkNavigationBarIcons = true)
        Scaffold(
            contentWindowInsets = o_2.d(0)
        ) { innerPadding ->
            val uiState by f_2.T(viewModel.uiState, currentComposer)
            // The background colour is chosen from theme.isNightMode on every recomposition, and
            // the same flag is passed down as nightMode.
            GuideContent(
                modifier = i1_2.c(o_2.k(Modifier, innerPadding))
                    .background(e_2.W(if (theme.isNightMode) R.color.page_lightly_bg_color_night else R.color.page_lightly_bg_color, currentComposer)),
                state = uiState.content,
                nightMode = theme.isNightMode,
            )
        }
    }

    /**
     * Request code 1 matches the startActivityForResult call in gotoNextPage. Only RESULT_OK moves
     * on to the router; any other result leaves the splash on screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // 从引导页返回
            1 -> if (resultCode == RESULT_OK) {
                // The deeplink comes from the intent that launched this splash, not from the
                // result data, so it survives the detour through the guide.
                val deeplinkUrl = intent.getStringExtra("deeplink_url")
                AppRouter.open(this, closeActivity = true, bundleOf("deeplink_url" to deeplinkUrl))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PerfLogger.log("", "性能统计-开屏页-开始")
        // The default of false means a fresh install with nothing stored goes through the consent
        // flow.
        if (!prefs.storage.read(false, "privacy_policy_granted")) {
            // When e_2.l0(this) is true, the policy is fetched through the view model; otherwise
            // the bundled raw resource below is used.
            if (e_2.l0(this)) {
                viewModel.fetchPrivacyPolicyGrantInfo { result ->
                    when (result) {
                        is CallbackSuccess -> {
                            val info = result.data()
                            // A null result or an empty introduction leaves nothing to show, so
                            // consent is recorded as granted and navigation starts without a
                            // dialog.
                            if (info?.introduction.isNullOrEmpty()) {
                                prefs.privacyPolicyGranted = true
                                gotoNextPage()
                            } else {
                                PrivacyPolicyDialog(this, result.data()).apply {
                                    setOnConfirmListener { _, confirmed ->
                                        if (confirmed) {
                                            showLoading(getString(R.string.app_submitting), cancelable = false)
                                            // The policy id may be null when info is null, and it
                                            // is passed through unchanged.
                                            viewModel.submitPrivacyPolicy(info?.id) {
                                                dismissLoading()
                                                when (it) {
                                                    is CallbackSuccess -> {
                                                        // On success the dialog closes and the jump is
                                                        // scheduled. Because gotoNextPage always waits for
                                                        // migration or 2000 ms, the flag written next is
                                                        // stored before any screen change.
                                                        dismiss()
                                                        gotoNextPage()
                                                        prefs.privacyPolicyGranted = true
                                                    }

                                                    else -> {
                                                        // On failure the error goes to v_2.o0 and the dialog
                                                        // stays open, so the user can confirm again.
                                                        v_2.o0(it.throwable())
                                                    }
                                                }
                                            }
                                        } else {
                                            // Declining stores false, so the next launch repeats
                                            // the consent flow.
                                            dismiss()
                                            f_2.i0()
                                            prefs.privacyPolicyGranted = false
                                        }
                                    }
                                }.show()
                            }
                        }

                        else -> {
                            // When fetching the policy fails, the error is reported and the user
                            // is let through as if consent were granted.
                            v_2.o0(result.throwable())
                            if (!prefs.storage.read(false, "privacy_policy_granted")) {
                                prefs.privacyPolicyGranted = true
                                gotoNextPage()
                            } else {
                                AppRouter.open(this, true, Bundle(0))
                            }
                        }
                    }
                }
            } else {
                // 无网络时使用内置的隐私政策
                val info = AppPrivacyPolicyInfo.fromRawResource(this, R.raw.privacy_policy)
                // The offline path builds the same confirm and decline handling as the online one,
                // but around the bundled policy.
                PrivacyPolicyDialog(this, info).apply {
                    setOnConfirmListener { _, confirmed ->
                        if (confirmed) {
                            showLoading(getString(R.string.app_submitting), cancelable = false)
                            viewModel.submitPrivacyPolicy(info?.id) {
                                dismissLoading()
                                when (it) {
                                    is CallbackSuccess -> {
                                        dismiss()
                                        gotoNextPage()
                                        prefs.privacyPolicyGranted = true
                                    }

                                    else -> {
                                        v_2.o0(it.throwable())
                                    }
                                }
                            }
                        } else {
                            dismiss()
                            f_2.i0()
                            prefs.privacyPolicyGranted = false
                        }
                    }
                }.show()
            }
        } else {
            // Consent already stored, so navigation is scheduled straight away.
            gotoNextPage()
        }
        // 启动APP下载服务
        val serviceIntent = Intent(applicationContext, HybridDownloadService::class.java)
            .putExtra("ACTION_COMMAND", "START_SERVICE")
        // This runs right after the consent branch is set up, not after the user answers, because
        // the dialog does not block onCreate. So the service starts on every launch.
        ServiceStarter.start(applicationContext, serviceIntent)
        prefs.isStarted = true
        viewModel.loadAppInfo()
        viewModel.loadSettings()
        FirebaseCrashlytics.getInstance().a()
        initTracking()
        EventTracker.instance.track(12)
        PerfLogger.log("", "性能统计-开屏页-结束 %s", AppInfoProvider.getVersionName(SphApplication.getInstance()))
    }

    /**
     * Called from onCreate and from both consent-success paths; the atomic flag turns any repeated
     * call into a no-op.
     */
    fun gotoNextPage() {
        // The delay is in milliseconds. A value of zero or less jumps at once on the calling
        // thread; a positive value, such as 2000, posts the jump to the main looper.
        val execJump = { delay: Long ->
            fun executeJump() {
                // The default of true treats a missing key as a first run, which sends the user to
                // GuideActivity.
                if (prefs.storage.read(true, "first_time_running")) {
                    @Suppress("DEPRECATION")
                    startActivityForResult(
                        Intent(this, GuideActivity::class.java),
                        1,
                    )
                    // The slide animations come from the com.sg.brisarex resource package, not
                    // from this app's R.
                    ActivityTransitions.overrideTransition(
                        this,
                        com.sg.brisarex.R.anim.slide_in_right,
                        com.sg.brisarex.R.anim.slide_out_left,
                    )
                } else {
                    val deeplinkUrl = intent.getStringExtra("deeplink_url")
                    AppRouter.open(this, true, bundleOf("deeplink_url" to deeplinkUrl))
                }
            }

            if (!isExecJumpPage.getAndSet(true)) {
                if (delay <= 0) {
                    executeJump()
                } else {
                    MainThreadHandler(Looper.getMainLooper()).postDelayed(JumpRunnable { executeJump() }, delay)
                }
            }
        }
        // Captured before migration starts and handed to MigrationListener together with execJump.
        val beginTime = System.currentTimeMillis()
        // Migration is only attempted when the database file already exists on disk.
        if (dbMigration.databaseFile.exists()) {
            dbMigration.setListener(MigrationListener(this, execJump, beginTime))
            dbMigration.migrate()
        } else {
            // 无需迁移数据库时延时2秒跳转
            execJump(2000L)
        }
    }

    /**
     * A state updater, usable wherever a (GuideViewState) -> Unit is expected, that marks a
     * migration as in progress.
     */
    internal object OnMigrationStarted : (GuideViewState) -> Unit {
        override fun invoke(state: GuideViewState) {
            state.migrating = true
        }
    }

    /**
     * The counterpart of OnMigrationStarted, clearing the migrating flag on the given state.
     */
    internal object OnMigrationDone : (GuideViewState) -> Unit {
        override fun invoke(state: GuideViewState) {
            state.migrating = false
        }
    }

    /**
     * Injected by Hilt during super.onCreate, which runs before gotoNextPage reads it.
     */
    @Inject
    lateinit var dbMigration: DbMigration

    /**
     * Created lazily on first access and kept across configuration changes, so fetch and submit
     * callbacks go through the same GuideViewModel.
     */
    val viewModel by viewModels<GuideViewModel>()

}
