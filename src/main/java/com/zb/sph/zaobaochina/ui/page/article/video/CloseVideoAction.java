/*
 * Closing action for the video player. It records a VIDEO_CLOSE analytics event with 0, then calls
 * the close callback with false. Both variants run the same steps, so the variant number does not
 * change the result.
 */
package com.zb.sph.zaobaochina.ui.page.article.video;

import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticType;
import com.zb.sph.zaobaochina.ui.viewmodel.article.BrightCovePlayerViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CloseVideoAction implements Function0 {
    // Selects which of the merged lambda bodies runs
    public final int variant;
    public final BrightCovePlayerViewModel $viewModel;
    public final Function1 $onCloseCallback;

    public CloseVideoAction(BrightCovePlayerViewModel brightCovePlayerViewModel, Function1 function1, int i) {
        this.variant = i;
        this.$viewModel = brightCovePlayerViewModel;
        this.$onCloseCallback = function1;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.$viewModel.trackVideoEvent(AnalyticType.VIDEO_CLOSE, 0);
                // False here, while a drag past the threshold in DragEndAction passes true, lets
                // the callback tell the two ways of closing apart.
                this.$onCloseCallback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                this.$viewModel.trackVideoEvent(AnalyticType.VIDEO_CLOSE, 0);
                this.$onCloseCallback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
