/*
 * Stand-in for the Brightcove Player SDK, which no registry serves: only the members that the
 * app's code calls; playback is handed on to media3 ExoPlayer, and videos are looked up from the
 * app's backend over HTTP (see edge/Catalog).
 */
package com.brightcove.player.edge;

import android.os.Handler;
import android.os.Looper;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventType;
import com.brightcove.player.model.CuePoint;
import com.brightcove.player.model.DeliveryType;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.SourceCollection;
import com.brightcove.player.model.Video;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Looks a video up as JSON at {baseURL}/accounts/{account}/videos/{id} (the policy key goes in the
 * Accept header) on a background thread, and answers the listener on the main thread.
 */
public class Catalog {
    /**
     * Keeps the account, base URL and policy key from the builder; findVideoByID builds the
     * request URL from them, then fetches and parses the JSON on a background thread named
     * "catalog", and posts either the video or one VIDEO_NOT_FOUND error to the main thread.
     */
    private final EventEmitter eventEmitter;
    private final String account;
    private final String baseURL;
    private final String policy;

    Catalog(Builder builder) {
        this.eventEmitter = builder.eventEmitter;
        this.account = builder.account;
        this.baseURL = builder.baseURL;
        this.policy = builder.policy;
    }

    public static class Builder {
        private final EventEmitter eventEmitter;
        private final String account;
        /**
         * The base URL starts empty in this stub, unlike the Brightcove SDK, which defaults to its
         * Playback API edge address, so without setBaseURL the request URL here begins with
         * /accounts/.
         */
        private String baseURL = "";
        private String policy = "";

        public Builder(EventEmitter eventEmitter, String account) {
            this.eventEmitter = eventEmitter;
            this.account = account;
        }

        public Builder setBaseURL(String baseURL) {
            this.baseURL = baseURL;
            return this;
        }

        public Builder setPolicy(String policy) {
            this.policy = policy;
            return this;
        }

        public Catalog build() {
            return new Catalog(this);
        }
    }

    public void findVideoByID(String videoId, VideoListener listener) {
        String base = baseURL.endsWith("/") ? baseURL.substring(0, baseURL.length() - 1) : baseURL;
        String url = base + "/accounts/" + account + "/videos/" + videoId;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Video video = parseVideo(new JSONObject(get(url)));
                main.post(() -> {
                    if (eventEmitter != null) {
                        Map<String, Object> props = new HashMap<>();
                        props.put("video", video);
                        eventEmitter.emit("didFindVideo", props);
                    }
                    listener.onVideo(video);
                });
            } catch (Exception e) {
                List<CatalogError> errors = Collections.singletonList(new CatalogError("VIDEO_NOT_FOUND", e.toString()));
                main.post(() -> {
                    if (eventEmitter != null) {
                        Map<String, Object> props = new HashMap<>();
                        props.put("errorMessage", e.toString());
                        eventEmitter.emit(EventType.ERROR, props);
                    }
                    listener.onError(errors);
                });
            }
        }, "catalog").start();
    }

    private String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Accept", "application/json;pk=" + policy);
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new java.io.IOException("HTTP " + code + " for " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                return out.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }

    /** Playback-API style JSON: id, name, duration (ms), poster, sources[{src,type}], cue_points, text_tracks. */
    static Video parseVideo(JSONObject json) throws Exception {
        Map<String, Object> properties = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.get(key);
            // Nested arrays such as text_tracks are skipped here, so no caption sources come out,
            // whereas the SDK's parser reads text_tracks into the video's captions.
            if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                properties.put(key, value);
            }
        }
        if (json.has("duration")) properties.put(Video.Fields.DURATION, json.getLong("duration"));
        Map<DeliveryType, SourceCollection> collections = new EnumMap<>(DeliveryType.class);
        JSONArray sources = json.optJSONArray("sources");
        for (int i = 0; sources != null && i < sources.length(); i++) {
            JSONObject s = sources.getJSONObject(i);
            String src = s.optString("src", "");
            if (src.isEmpty()) continue;
            DeliveryType type = DeliveryType.fromType(s.optString("type", s.optString("container", "")), src);
            SourceCollection collection = collections.get(type);
            if (collection == null) {
                collection = new SourceCollection(type);
                collections.put(type, collection);
            }
            collection.add(new Source(src, type));
        }
        List<CuePoint> cuePoints = new ArrayList<>();
        JSONArray cues = json.optJSONArray("cue_points");
        for (int i = 0; cues != null && i < cues.length(); i++) {
            JSONObject c = cues.getJSONObject(i);
            Map<String, Object> props = new HashMap<>();
            props.put("name", c.optString("name"));
            cuePoints.add(new CuePoint((long) (c.optDouble("time", 0) * 1000), c.optString("type"), props));
        }
        return new Video(properties, collections, cuePoints);
    }
}
