/*
 * Hosts the launcher screen: it obtains the LauncherViewModel, builds a start-up action from
 * context, config, back stack, remove handler and a show flag, and draws the guide content inside
 * a Scaffold. The action and the guide content receive the same show holder, so a value written by
 * one is seen by the other. The page also records its timing and registers a remove handler whose
 * predicate matches Launcher routes.
 */
@file:JvmName("LauncherPageKt")

package com.zb.sph.zaobaochina.ui.page.guide

import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.app.config.LocalAppGlobalConfig
import com.zb.sph.zaobaochina.core.ui.widget.effect.LaunchedOnceEffect
import com.zb.sph.zaobaochina.core.ui.widget.tracking.PageTimingTracker
import com.zb.sph.zaobaochina.ui.page.article.detail.ArticleDetailClickAction
import com.zb.sph.zaobaochina.ui.router.AppNavRemoveHandler
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.router.rememberAppNavRemoveHandlerState
import com.zb.sph.zaobaochina.ui.viewmodel.guide.LauncherViewModel
import app.theme.ColorPaletteLocals

@Composable
fun LauncherPage(backStack: NavBackStack<NavKey>) {
    val viewModel = hiltViewModel<LauncherViewModel>()
    val context = LocalContext.current
    val activity = LocalActivity.current
    val configDispatcher = LocalAppGlobalConfig.current
    val scope = rememberCoroutineScope()
    val removeHandler = rememberAppNavRemoveHandlerState(backStack)
    // rememberSaveable keeps the flag through configuration changes, so a rotation does not reset
    // it to false.
    val show = rememberSaveable {
        mutableStateOf(false)
    }
    BackHandler(enabled = false) { }
    // Keyed on every constructor input, so a changed context, config or back stack yields a new
    // action rather than one holding old references.
    val action =
        remember(context, configDispatcher, viewModel, backStack, removeHandler, show) {
            ArticleDetailClickAction(context, configDispatcher, viewModel, backStack, removeHandler, show)
        }
    LaunchedOnceEffect(action)
    // WindowInsets() with no arguments is all zeros, so the Scaffold adds no padding for system
    // bars.
    val windowInsets = WindowInsets()
    // The content lambda force-unwraps LocalActivity, so this page throws when composed without a
    // hosting Activity.
    Scaffold(
        containerColor = ColorPaletteLocals.current.background,
        contentWindowInsets = windowInsets,
    ) { innerPadding ->
        GuidePageLambda(viewModel, scope, show, configDispatcher, backStack, context, activity!!, removeHandler)(innerPadding)
    }
    PageTimingTracker(
        pageName = "LauncherPage",
        screenId = "LauncherPage",
    )
    // The predicate matches Launcher routes for the handler built above from the same back stack.
    AppNavRemoveHandler(
        handler = removeHandler,
    ) { it is AppNavRouter.Launcher }
}

/**
 * Supplies the ConstraintLayout scope that LauncherContent is composed in, passing show straight
 * through.
 */
@Composable
fun PageContentView(
    modifier: Modifier,
    show: Boolean,
) {
    ConstraintLayout(modifier = modifier) {
        LauncherContent(show = show)
    }
}
