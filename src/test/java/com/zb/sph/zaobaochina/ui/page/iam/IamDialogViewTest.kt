package com.zb.sph.zaobaochina.ui.page.iam

import analytics.page.PageStatisticsStateManager
import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.analytics3.LocalTrackingContext
import app.analytics3.StatisticsTracker
import app.analytics5.AnalyticsTracker
import app.util.ConfigStore
import app.net.convert.GsonConverterFactory
import backend.StandInBackend
import com.google.gson.Gson
import com.sg.selsadex.zb.network.core.manager.HttpApiManager
import com.sg.selsadex.zb.network.core.manager.HttpApiManagerConfig
import com.zb.sph.zaobaochina.api.repo.AppApiRepo
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.config.LocalAppGlobalConfig
import com.zb.sph.zaobaochina.core.objbox.table.BoxStoreModelFactory
import com.zb.sph.zaobaochina.core.objbox.ObjectBoxManager
import com.zb.sph.zaobaochina.core.objbox.query.HomeIamQuery
import com.zb.sph.zaobaochina.data.app.AppIamInfo
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.viewmodel.iam.IamHomeDialogViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertFalse
import org.junit.Assume.assumeTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/** The in-app message popup on Home: the chosen banner's image shows in a dialog, and its close button closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IamDialogViewTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun bannerShowsAndCloseButtonClosesIt() {
        val arch = System.getProperty("os.arch")
        // On any other architecture the test is skipped, not failed, because the ObjectBox store
        // built below cannot open without its native library.
        assumeTrue("no ObjectBox JVM library is served for $arch", arch == "amd64" || arch == "x86_64")
        val backend = StandInBackend.start()
        // This is set before HttpApiManagerConfig is created below. It is cleared in the finally
        // block, together with stopping the backend, so later tests start without it.
        System.setProperty(HttpApiManagerConfig.BASE_URL_PROPERTY, backend.baseUrl())
        try {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
            ConfigStore.initialize(app)
            // With Dispatchers.Unconfined, work that the config launches in this scope starts at
            // once on the calling thread instead of waiting for a dispatcher.
            val config = AppGlobalConfig(app, CoroutineScope(Dispatchers.Unconfined))
            val objectBox = ObjectBoxManager(app)
            // The store has to be set before initialize(), and the TemporaryFolder rule removes
            // its files after the test.
            objectBox.boxStore = BoxStoreModelFactory.builder().directory(tmp.newFolder("objectbox")).build()
            objectBox.initialize()
            val httpConfig = HttpApiManagerConfig()
            val apiManager = HttpApiManager(httpConfig, Retrofit.Builder().baseUrl(httpConfig.baseUrl)
                .addConverterFactory(GsonConverterFactory(Gson())).build())
            val vm = IamHomeDialogViewModel(
                app, config, AppApiRepo(app, apiManager, config),
                HomeIamQuery(objectBox), AnalyticsTracker(app),
            )
            vm.needShowData.value = AppIamInfo(id = 7, androidPicUrl = "${backend.baseUrl()}iam7.png", androidLink = "")
            // This is set before setContent, so the first composition already shows the dialog
            // without any fetch.
            vm.isShowDialog.value = true
            val stack = NavBackStack<NavKey>(AppNavRouter.Home())

            ActivityScenario.launch(ComponentActivity::class.java).onActivity {
                it.setContent {
                    CompositionLocalProvider(
                        LocalAppGlobalConfig provides config,
                        LocalTrackingContext provides StatisticsTracker(config, PageStatisticsStateManager()),
                    ) {
                        IamDialogView(stack, vm)
                    }
                }
            }

            // Test tags take the packageName:id/name form used by the dialog's nodes.
            rule.onNodeWithTag("${app.packageName}:id/img_of_iam_dialog").assertExists()
            rule.onNodeWithTag("${app.packageName}:id/btn_close_of_iam_dialog").performClick()
            rule.waitForIdle()

            // The close button's click has to clear this flag, and clearing it also removes the
            // image from the tree.
            assertFalse(vm.isShowDialog.value)
            rule.onNodeWithTag("${app.packageName}:id/img_of_iam_dialog").assertDoesNotExist()
        } finally {
            System.clearProperty(HttpApiManagerConfig.BASE_URL_PROPERTY)
            backend.stop()
        }
    }
}
