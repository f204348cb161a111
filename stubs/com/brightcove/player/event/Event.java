/*
 * Stand-in for the Brightcove Player SDK, which no registry serves: only the members that the
 * app's code calls; playback is handed on to media3 ExoPlayer, and videos are looked up from the
 * app's backend over HTTP (see edge/Catalog).
 */
package com.brightcove.player.event;

import java.util.HashMap;
import java.util.Map;

public class Event {
    private final String type;
    public final Map<String, Object> properties;

    public Event(String type) {
        this(type, null);
    }

    public Event(String type, Map<String, Object> properties) {
        this.type = type;
        this.properties = properties != null ? new HashMap<>(properties) : new HashMap<>();
    }

    public String getType() {
        return type;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public int getIntegerProperty(String key) {
        Object value = properties.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public long getLongProperty(String key) {
        Object value = properties.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    @Override
    public String toString() {
        return "Event(" + type + ", " + properties + ")";
    }
}
