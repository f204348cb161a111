/*
 * Playback speed source whose rate is stored in the app's global config under the key
 * text_to_speech_settings and is reached through the HostActivity's config.
 */
package com.zb.sph.zaobaochina.ui.activity;

import com.zb.sph.zaobaochina.app.config.AppGlobalConfig;

import playback.PlaybackSpeedSource;

public final class SpeechRateSettings implements PlaybackSpeedSource {

    final HostActivity activity;

    public SpeechRateSettings(HostActivity activity) {
        this.activity = activity;
    }

    // Returns the stored speech rate, or null when none has been saved yet.
    public final Float getSpeechRate() {
        AppGlobalConfig config = activity.getAppConfig();
        if (!config.getConfig().containsKey("text_to_speech_settings")) {
            return null;
        }
        // The 1.0F default is reached only after containsKey has confirmed that the key is
        // present.
        return config.getConfig().get(1.0F, "text_to_speech_settings");
    }

    public final void setSpeechRate(float rate) {
        AppGlobalConfig config = activity.getAppConfig();
        Float value = rate;
        config.getConfig().write(value, "text_to_speech_settings");
    }
}
