/*
 * Stand-in for the Brightcove Player SDK, which no registry serves: only the members that the
 * app's code calls; playback is handed on to media3 ExoPlayer, and videos are looked up from the
 * app's backend over HTTP (see edge/Catalog).
 */
package com.brightcove.player.model;

import java.util.HashMap;
import java.util.Map;

public class CuePoint {
    private final long position;
    private final String type;
    private final Map<String, Object> properties;

    public CuePoint(long position, String type, Map<String, Object> properties) {
        this.position = position;
        this.type = type;
        this.properties = properties != null ? properties : new HashMap<>();
    }

    public long getPositionLong() {
        return position;
    }

    public String getType() {
        return type;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }
}
