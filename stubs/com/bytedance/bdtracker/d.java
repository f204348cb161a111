/*
 * Stand-in for the BytePlus (Volcengine) AppLog SDK, which no reachable registry serves; the tree
 * names its classes under short package names (tracker, encryption) and R8 names
 * (com.bytedance.bdtracker.*). Only the members the app calls. Events are kept in memory and sent
 * nowhere.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tracker.InitConfig;
import tracker.TrackerApi;

/** One AppLog instance: keeps its config, user id and the events reported after start(). */
public class d implements TrackerApi {
    private InitConfig config;
    private String userUniqueId;
    private boolean started;
    private boolean encryptAndCompress = true;
    private final List<JSONObject> events = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void init(Context context, InitConfig config) {
        this.config = config;
    }

    @Override
    public InitConfig getInitConfig() {
        return config;
    }

    @Override
    public String getDeepLinkUrl() {
        return null;
    }

    @Override
    public void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    @Override
    public void start() {
        if (config != null) started = true;
    }

    @Override
    public boolean hasStarted() {
        return started;
    }

    @Override
    public String getAppId() {
        return config != null ? config.aid : null;
    }

    @Override
    public String getAbSdkVersion() {
        return null;
    }

    @Override
    public boolean getEncryptAndCompress() {
        return encryptAndCompress;
    }

    @Override
    public void setEncryptAndCompress(boolean enabled) {
        encryptAndCompress = enabled;
    }

    /** Events before start() are dropped, as the SDK does before it is initialised. */
    @Override
    public void onEventV3(String event, JSONObject params) {
        if (!started) return;
        try {
            JSONObject record = new JSONObject();
            record.put("event", event);
            record.put("params", params != null ? params : new JSONObject());
            record.put("user_unique_id", userUniqueId);
            record.put("local_time_ms", System.currentTimeMillis());
            events.add(record);
        } catch (org.json.JSONException ignored) {
        }
    }

    /** The events reported so far, oldest first. */
    public List<JSONObject> getEvents() {
        return new ArrayList<>(events);
    }
}
