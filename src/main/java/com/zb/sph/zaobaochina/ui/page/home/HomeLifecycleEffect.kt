/*
 * Links HomeMineViewModel to the screen lifecycle by calling onPageResume on each resume and
 * onPagePause on pause. It also provides two functions that apply the view model's selectors to a
 * HomeMineUiState.
 */
package com.zb.sph.zaobaochina.ui.page.home

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMineViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMineUiState

/* 首页：生命周期监听。 */
@Composable
fun rememberHomeStatePagerLifecycleEffect(viewModel: HomeMineViewModel) {
    LifecycleResumeEffect(viewModel) //初始化和恢复显示均执行。
    {
        viewModel.onPageResume()
        // This callback runs on pause, and also when the effect leaves composition or the
        // viewModel key changes.
        onPauseOrDispose {
            viewModel.onPagePause()
        }
    }
}

/**
 * withAppUiModeDesc() is called again on every invocation, and its result is then applied to the
 * state.
 */
fun rememberHomeStatePagerColumnCheckInTheLv1(viewModel: HomeMineViewModel): (HomeMineUiState) -> Any? = { state ->
    viewModel.withAppUiModeDesc().invoke(state)
}

fun rememberHomeStatePagerStateEffectAppVer(viewModel: HomeMineViewModel): (HomeMineUiState) -> Any? = { state ->
    viewModel.withAppVersion().invoke(state)
}
