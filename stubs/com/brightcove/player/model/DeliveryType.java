/*
 * Stand-in for the Brightcove Player SDK, which no registry serves: only the members that the
 * app's code calls; playback is handed on to media3 ExoPlayer, and videos are looked up from the
 * app's backend over HTTP (see edge/Catalog).
 */
package com.brightcove.player.model;

public enum DeliveryType {
    MP4, HLS, DASH, UNKNOWN;

    /** Maps a source's MIME type or container name to a delivery type. */
    public static DeliveryType fromType(String type, String url) {
        String t = type == null ? "" : type.toLowerCase();
        String u = url == null ? "" : url.toLowerCase();
        if (t.contains("mpegurl") || u.contains(".m3u8")) return HLS;
        if (t.contains("dash") || u.contains(".mpd")) return DASH;
        if (t.contains("mp4") || u.contains(".mp4")) return MP4;
        return UNKNOWN;
    }
}
