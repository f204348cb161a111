/*
 * Stand-in for the Brightcove Player SDK, which no registry serves: only the members that the
 * app's code calls; playback is handed on to media3 ExoPlayer, and videos are looked up from the
 * app's backend over HTTP (see edge/Catalog).
 */
package com.brightcove.player.captioning;

import android.net.Uri;

import com.brightcove.player.event.EventEmitter;

import java.util.HashMap;
import java.util.Map;

/** Announces a caption track to load; the player view hands it to ExoPlayer as a subtitle. */
public class LoadCaptionsService {
    private final EventEmitter eventEmitter;

    public LoadCaptionsService(EventEmitter eventEmitter) {
        this.eventEmitter = eventEmitter;
    }

    public void loadCaptions(Uri uri, String type) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("captionUri", uri);
        properties.put("captionType", type);
        eventEmitter.emit("didLoadClosedCaptions", properties);
    }
}
