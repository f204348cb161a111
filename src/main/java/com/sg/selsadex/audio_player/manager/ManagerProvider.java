/*
 * Lazy provider whose result depends on kind. Kind 0 builds a PlaybackInfoRepository and hands it
 * a kind 1 provider of the same manager. Any other kind returns the manager's canPostNotifications
 * result, evaluated anew at each call.
 */
package com.sg.selsadex.audio_player.manager;

import com.sg.selsadex.zb.audio_player.core.playback.PlaybackInfoRepository;

import kotlin.jvm.functions.Function0;

public final class ManagerProvider implements Function0 {
    public final int kind;
    public final AudioPlaybackManager manager;

    public ManagerProvider(AudioPlaybackManager audioPlaybackManager, int kind) {
        this.kind = kind;
        this.manager = audioPlaybackManager;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new PlaybackInfoRepository(new ManagerProvider(this.manager, 1), new AudioPlaybackManager$playbackInfoRepository$2$2(2, null));
            default:
                return AudioPlaybackManager.canPostNotifications(this.manager);
        }
    }
}
