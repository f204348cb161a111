/*
 * Built once when the class loads and indexed by a VideoPlayState ordinal.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card;

import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState;

/**
 * {@link VideoPlayState} 到分支序号的映射
 */
public abstract class VideoPlayStateSwitchMapping {

    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized to the enum, so every state other than Ended and Play maps to 0; a missing
        // constant is caught and also leaves 0.
        int[] mapping = new int[VideoPlayState.values().length];
        try {
            mapping[VideoPlayState.Ended.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[VideoPlayState.Play.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }

}
