/*
 * Supplies, on demand, either the default artwork URI or a ContextComponent for the controller's
 * context, with the int type choosing which.
 */
package com.sg.selsadex.zb.audio_player.core;

import android.net.Uri;

import com.sg.selsadex.zb.audio_player.R$drawable;

import kotlin.jvm.functions.Function0;

import support.ContextComponent;

public final class ArtworkUriSupplier implements Function0 {

    public final int type;
    public final PlaybackController controller;

    public ArtworkUriSupplier(PlaybackController controller, int type) {
        this.type = type;
        this.controller = controller;
    }

    @Override
    public final Object invoke() {
        // The type selects which deferred value this instance supplies.
        switch (this.type) {
            case 0:
                return Uri.parse("android.resource://" + this.controller.getContext().getPackageName() + "/" + R$drawable.ic_tts_player_default_image_rounded);
            default:
                // Reached for any type other than 0.
                return new ContextComponent(this.controller.getContext());
        }
    }
}
