package com.brightcove.player.model;

import androidx.annotation.NonNull;

/**
 * Video track information, useful for selecting a specific rendition to play.
 */
public class VideoTrackInfo {

    public final int trackGroupIndex;
    public final int trackIndexInGroup;
    public final int width;
    public final int height;
    public final int bitrate;

    public VideoTrackInfo(int trackGroupIdx, int trackIdxInGroup, int w, int h, int br) {
        trackGroupIndex = trackGroupIdx;
        trackIndexInGroup = trackIdxInGroup;
        width = w;
        height = h;
        bitrate = br;
    }

    /**
     * Returns this video track descriptive string, e.g. for displaying in a selection control.
     *
     * @return The descriptive string for this video track.
     */
    public String getDisplayString() {
        String display = "";
        // Heights up to 270, 360 and 540 get fixed labels. Taller tracks show their real height,
        // with " HD" from 720 up. For example, height 1080 with bitrate 4500000 gives "1080p HD
        // (4500k)", and height 600 gives "600p (…k)".
        if (height <= 270) {
            display += "240p";
        } else if (height <= 360) {
            display += "360p";
        } else if (height <= 540) {
            display += "540p";
        } else {
            if (height >= 720) {
                display += "p HD" ;
            } else {
                display += "p";
            }
            // The height is prepended, so "p HD" becomes e.g. "720p HD".
            display = height + display;
        }

        int kbr = 0;
        // A bitrate of zero or below shows as "(0k)". Division truncates, so 1499999 becomes
        // 1499k.
        if (bitrate > 0) {
            kbr = bitrate / 1000 ;
        }
        display += " (" + kbr + "k)";

        return display;
    }

    @NonNull
    @Override
    public String toString() {
        return "VideoTrackInfo{" +
                "trackGroupIndex=" + trackGroupIndex +
                ", trackIndexInGroup=" + trackIndexInGroup +
                ", display=" + getDisplayString() +
                '}';
    }
}
