/*
 * Turns one of several player-page actions, chosen by id, into a UI-state update on the
 * AudioPlayerViewModel through BaseUiStateViewModel.updateUiState. Each id passes a different
 * reducer object, and id 0 also reports a playlist tracking event.
 */
package com.sg.selsadex.zb.audio_player.ui.page;

import analytics.Analytics;

import androidx.work.impl.model.f;

import com.sg.selsadex.zb.audio_player.AudioPlayerBridge;
import com.sg.selsadex.zb.audio_player.data.AudioPlayerShowType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.viewmodel.BaseUiStateViewModel;

public final class AudioPlayerAction implements Function0 {
    /**
     * Selects the branch in invoke: 0 to 3 each have their own case, and any other value takes the
     * default.
     */
    public final int id;
    public final AudioPlayerViewModel viewModel;

    public AudioPlayerAction(AudioPlayerViewModel viewModel, int id) {

        this.id = id;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch(id) {
            case 0:
                BaseUiStateViewModel.updateUiState(
                        viewModel,
                        new UiActionLambda(3));
                // Tracking is optional: with no listener the state update still happens and only
                // the event is skipped. The event name joins the fullscreen-player show type value
                // with "::playlist".
                final Analytics onTrackingListener = AudioPlayerBridge.getOnTrackingListener();
                if (onTrackingListener != null) {
                    onTrackingListener.trackEvent(AudioPlayerShowType.FullscreenPlayer.getValue() + "::playlist");
                }
                return Unit.INSTANCE;
            case 1:
                BaseUiStateViewModel.updateUiState(
                        viewModel,
                        new UiActionLambda(2));
                return Unit.INSTANCE;
            case 2:
                BaseUiStateViewModel.updateUiState(
                        viewModel,
                        new f(29));
                return Unit.INSTANCE;
            case 3:
                BaseUiStateViewModel.updateUiState(
                        viewModel,
                        new UiActionLambda(0));
                return Unit.INSTANCE;
            default:
                BaseUiStateViewModel.updateUiState(
                        viewModel,
                        new f(28));
                return Unit.INSTANCE;
        }
    }
}
