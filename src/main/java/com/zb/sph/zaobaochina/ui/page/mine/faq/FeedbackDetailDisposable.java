/*
 * Cleanup handle for the feedback detail page's disposable effect. dispose hands the stored scope,
 * NonCancellable and a new block built from the context and view model to g0_2.q.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import android.content.Context;

import androidx.compose.runtime.DisposableEffectResult;

import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackDetailViewModel;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.NonCancellable;

/**
 * 反馈详情页面释放时，在协程中启动任务
 **/
public final class FeedbackDetailDisposable implements DisposableEffectResult {

    final CoroutineScope coroutineScope;

    final Context context;

    final FeedbackDetailViewModel viewModel;

    public FeedbackDetailDisposable(CoroutineScope coroutineScope, Context context, FeedbackDetailViewModel viewModel) {
        this.coroutineScope = coroutineScope;
        this.context = context;
        this.viewModel = viewModel;
    }

    @Override
    public void dispose() {
        CoroutineScope coroutineScope = this.coroutineScope;
        // NonCancellable is a job that cannot be cancelled, so work that runs with it as context
        // is not stopped when the scope is cancelled. The trailing 2 is passed as it stands.
        kotlinx.coroutines.g0_2.q(coroutineScope, NonCancellable.INSTANCE, null, new FeedbackDetailPageKt$FeedbackDetailPage$5$3$1$1$1(this.context, this.viewModel, null), 2);
    }

}
