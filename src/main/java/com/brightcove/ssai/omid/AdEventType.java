/*
 * Lists the ad and media events the measurement tracker reports, each with a camel-case key, and
 * maps player tracking types onto them so tracking beacons can become measurement events.
 */
package com.brightcove.ssai.omid;

import androidx.annotation.Nullable;

import com.brightcove.ssai.ad.TrackingType;

/**
 * Media reporting events SDK supports.
 */
public enum AdEventType {
    IMPRESSION("impression"),
    LOADED("loaded"),
    START("start"),
    FIRST_QUARTILE("firstQuartile"),
    MIDPOINT("midpoint"),
    THIRD_QUARTILE("thirdQuartile"),
    COMPLETE("complete"),
    PAUSE("pause"),
    RESUME("resume"),
    BUFFER_START("bufferStart"),
    BUFFER_FINISH("bufferFinish"),
    SKIPPED("skipped"),
    VOLUME_CHANGE("volumeChange"),
    PLAYER_STATE_CHANGE("playerStateChange"),
    AD_USER_INTERACTION("adUserInteraction");

    /**
     * Camel-case name given at construction, e.g. FIRST_QUARTILE carries "firstQuartile".
     */
    public final String key;

    AdEventType(String key) {
        this.key = key;
    }

    @Nullable
    public static AdEventType of(TrackingType trackingType) {
        // Stays null for any tracking type without a case below, so callers must check for null; a
        // null trackingType throws NullPointerException from the switch itself. FULLSCREEN and
        // EXIT_FULLSCREEN both become PLAYER_STATE_CHANGE, so the caller must keep the original
        // tracking type to tell them apart.
        AdEventType adEventType = null;
        switch (trackingType) {
            case CLICK_TRACKING:
                adEventType = AD_USER_INTERACTION;
                break;
            case START:
                adEventType = START;
                break;
            case FIRST_QUARTILE:
                adEventType = FIRST_QUARTILE;
                break;
            case MIDPOINT:
                adEventType = MIDPOINT;
                break;
            case THIRD_QUARTILE:
                adEventType = THIRD_QUARTILE;
                break;
            case COMPLETE:
                adEventType = COMPLETE;
                break;
            case PAUSE:
                adEventType = PAUSE;
                break;
            case RESUME:
                adEventType = RESUME;
                break;
            case SKIP:
                adEventType = SKIPPED;
                break;
            case FULLSCREEN:
            case EXIT_FULLSCREEN:
                adEventType = PLAYER_STATE_CHANGE;
                break;
        }
        return adEventType;
    }
}
