/*
 * Stand-in for the Brightcove Player SDK, which no registry serves: only the members that the
 * app's code calls; playback is handed on to media3 ExoPlayer, and videos are looked up from the
 * app's backend over HTTP (see edge/Catalog).
 */
package com.brightcove.player.event;

public final class EventType {
    public static final String ANY = "*";
    public static final String PLAY = "play";
    public static final String PAUSE = "pause";
    public static final String STOP = "stop";
    public static final String SEEK_TO = "seekTo";
    public static final String COMPLETED = "completed";
    public static final String PROGRESS = "progress";
    public static final String BUFFERED_UPDATE = "bufferedUpdate";
    public static final String BUFFERING_STARTED = "bufferingStarted";
    public static final String BUFFERING_COMPLETED = "bufferingCompleted";
    public static final String DID_PLAY = "didPlay";
    public static final String DID_PAUSE = "didPause";
    public static final String DID_STOP = "didStop";
    public static final String DID_SEEK_TO = "didSeekTo";
    public static final String DID_REWIND = "didRewind";
    public static final String DID_FAST_FORWARD = "didFastForward";
    public static final String DID_SET_SOURCE = "didSetSource";
    public static final String DID_SET_VIDEO = "didSetVideo";
    public static final String DID_LOAD_CLOSED_CAPTIONS = "didLoadClosedCaptions";
    public static final String SELECT_CLOSED_CAPTION_TRACK = "selectClosedCaptionTrack";
    public static final String ERROR = "error";

    private EventType() {
    }
}
