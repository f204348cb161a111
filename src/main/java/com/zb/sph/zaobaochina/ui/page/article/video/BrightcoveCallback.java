/*
 * Callback over a Brightcove video view whose action depends on variant. Variant 0 takes an
 * integer and emits a full-screen enter or exit event; any other variant hides the media
 * controller. VerticalDragHandler builds variant 1 as its drag-start action.
 */
package com.zb.sph.zaobaochina.ui.page.article.video;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.view.BrightcoveExoPlayerTextureVideoView;

import logging.AppLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BrightcoveCallback implements Function1 {
    // Selects which of the merged lambda bodies runs
    public final int variant;
    public final BrightcoveExoPlayerTextureVideoView $brightcoveView;

    public BrightcoveCallback(BrightcoveExoPlayerTextureVideoView brightcoveExoPlayerTextureVideoView, int i) {
        this.variant = i;
        this.$brightcoveView = brightcoveExoPlayerTextureVideoView;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                {
                    // The argument must be an Integer. Value 2 emits enterFullScreen and every
                    // other value emits exitFullScreen. When there is no event emitter, the notice
                    // is only logged.
                    int orientation = (Integer) obj;
                    AppLogger.log("BrightCovePlayerPage", "[旋转] 播放器收到旋转通知");
                    EventEmitter emitter = this.$brightcoveView.getEventEmitter();
                    if (emitter != null) {
                        emitter.emit(orientation == 2 ? "enterFullScreen" : "exitFullScreen");
                    }
                    return Unit.INSTANCE;
                }
            default:
                this.$brightcoveView.getBrightcoveMediaController().hide();
                return Unit.INSTANCE;
        }
    }
}
