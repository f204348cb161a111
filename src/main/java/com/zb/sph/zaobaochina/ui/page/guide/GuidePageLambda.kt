/*
 * Draws the launcher page inside a scaffold. It receives the scaffold's inner padding, shows the
 * page content flagged by the view model's migration state, and registers a resume effect. While
 * the privacy policy is not granted and the visibility flag is true, it also shows the privacy
 * policy dialog with agree and disagree actions. The private constructor stores every dependency
 * as Any?, and invoke casts each one back, so the public constructor's argument order must match
 * those casts. Some fields carry unrelated names: padding holds the back stack, callback holds the
 * Activity and routeState holds the remove handler.
 */
package com.zb.sph.zaobaochina.ui.page.guide

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.data.app.AppPrivacyPolicyInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.ui.router.AppNavRemoveHandler
import com.zb.sph.zaobaochina.ui.viewmodel.guide.GuideUiState
import com.zb.sph.zaobaochina.ui.viewmodel.guide.LauncherViewModel
import androidx.compose.runtime.currentComposer
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import dimens.LocalDimens
import kotlinx.coroutines.CoroutineScope

/**
 * Content lambda of the launcher page scaffold (mode 0). Its former mode 1 (the horizontal page
 * list container) had no caller; that list is drawn by the cards' NewsColumnContent.
 */
@Suppress("UNCHECKED_CAST")
class GuidePageLambda private constructor(
    private val mode: Int,
    private val primary: Any?,
    private val scope: Any?,
    private val visibleState: MutableState<*>,
    private val config: Any?,
    private val padding: Any?,
    private val context: Any?,
    private val callback: Any?,
    private val routeState: Any?
) : @Composable (Any?) -> Unit {

    /**
     * The only public entry point. It fixes mode to 0 and passes its arguments positionally into
     * the untyped fields.
     */
    constructor(
        viewModel: LauncherViewModel,
        scope: CoroutineScope,
        visibleState: MutableState<Boolean>,
        config: AppGlobalConfig,
        backStack: NavBackStack<NavKey>,
        context: Context,
        activity: Activity,
        removeHandler: AppNavRemoveHandler
    ) : this(0, viewModel, scope, visibleState, config, backStack, context, activity, removeHandler)

    @Composable
    override fun invoke(p1: Any?) {
        // Only mode 0 draws anything, and any other mode composes nothing.
        when (mode) {
            0 -> {
                // The scaffold must pass PaddingValues here, or the cast throws a
                // ClassCastException.
                val innerPadding : PaddingValues = p1 as PaddingValues
                // Collects the UI state only while the lifecycle is at least STARTED, and each new
                // value recomposes this block.
                val uiState by (primary as LauncherViewModel).uiState.collectAsStateWithLifecycle()
                // --- 页面内容 ---
                PageContentView(modifier = Modifier.padding(innerPadding).fillMaxSize(), show = (uiState as GuideUiState).isMigrationProcess)

                // --- 生命周期监听 ---
                val appConfig = (config as AppGlobalConfig)
                // Keeps one callback across recompositions and rebuilds it only when scope,
                // visibleState or appConfig change.
                val resumeCallback = remember(scope, visibleState, appConfig) {
                    ResumeEffectCallback(scope = (scope as CoroutineScope), appConfig = appConfig, isPrivacyPolicyDialogVisible = (visibleState as MutableState<Boolean>))
                }
                // Because the key is Unit, recomposition does not restart the effect. Its body
                // runs on each resume, and its returned result is disposed on pause or when the
                // effect leaves composition.
                LifecycleResumeEffect(key1 = Unit, effects = resumeCallback)

                // --- 隐私政策对话框  ---
                if (!appConfig.isPrivacyPolicyGranted && (visibleState.value as Boolean)) {
                    // The policy text is parsed from the raw resource on every composition that
                    // shows the dialog.
                    val policy = AppPrivacyPolicyInfo.fromRawResource(context = context as Context, rawId = R.raw.privacy_policy)
                    // Remembered against every captured dependency, so the agree action is rebuilt
                    // only when one of them changes.
                    val onAgree = remember(context, primary, padding, routeState, visibleState, config, callback){
                        ShowPrivacyPolicyAction(appConfig, primary as LauncherViewModel, context as Context, padding as NavBackStack<NavKey>, (visibleState as MutableState<Boolean>), callback as Activity, routeState as AppNavRemoveHandler)
                    }
                    val onDisagree = remember(visibleState, appConfig, callback) {
                        GuideDismissAction(appConfig, 1, callback as Activity, (visibleState as MutableState<Boolean>))
                    }
                    // The dialog stays composed only while the condition above holds.
                    PrivacyPolicyDialogKt.PrivacyPolicyDialog(padding as NavBackStack<*>, policy, onAgree, onDisagree, null, null, currentComposer, 0)
                }
            }
        }
    }
}
