/*
 * Runs when the lifecycle pauses or the effect is disposed. It records on the view model whether a
 * video is playing, then builds a refresh-detector block from the global config and the view model
 * and hands that block to g0_2.q.
 */
package com.zb.sph.zaobaochina.ui.page.home.news;

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;

import com.zb.sph.zaobaochina.app.config.AppGlobalConfig;
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel;

public final class NewsListRefreshEffect implements LifecyclePauseOrDisposeEffectResult {
    final LifecycleResumePauseEffectScope scope;
    final NewsListViewModel viewModel;
    final AppGlobalConfig appGlobalConfig;

    public NewsListRefreshEffect(LifecycleResumePauseEffectScope lifecycleResumePauseEffectScope, NewsListViewModel newsListViewModel, AppGlobalConfig appGlobalConfig) {
        this.scope = lifecycleResumePauseEffectScope;
        this.viewModel = newsListViewModel;
        this.appGlobalConfig = appGlobalConfig;
    }

    @Override // androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
    public void runPauseOrOnDisposeEffect() {
        // The playing state is read and stored before the block on the next line is created and
        // handed off.
        this.viewModel.setVideoPayingOnBackground(this.viewModel.hasPlayingVideo());
        kotlinx.coroutines.g0_2.q(kotlinx.coroutines.e0_2.a(kotlinx.coroutines.scheduling.e.INSTANCE), null, null, new NewsListContentViewKt$NewsListRefreshDetector$3$1$2$1(this.appGlobalConfig, this.viewModel, null), 3);
    }
}
