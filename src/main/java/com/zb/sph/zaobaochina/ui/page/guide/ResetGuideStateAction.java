/*
 * Callback that clears the guide state's playback-ended flag; mask 11 keeps shouldRestart and
 * restartKey, and btnVisibility is always kept, so only isPlayEnd changes, to false.
 */
package com.zb.sph.zaobaochina.ui.page.guide;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetGuideStateAction implements Function0 {
    final MutableState<GuidePageState> $guideState$delegate;

    public ResetGuideStateAction(MutableState $guideState) {
        this.$guideState$delegate = $guideState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MutableState<GuidePageState> state = this.$guideState$delegate;
        state.setValue(GuidePageState.copy(state.getValue(), false, 0, false, 11));
        return Unit.INSTANCE;
    }
}
