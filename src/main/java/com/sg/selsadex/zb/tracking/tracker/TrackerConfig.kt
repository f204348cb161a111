/*
 * Holds the tracker settings as private fields. Tracker.configure's block fills them through the
 * setters and enable calls, then reads them back through the getters and stores the non-empty
 * ones. The interceptor lists are read on each event upload instead.
 */
package com.sg.selsadex.zb.tracking.tracker

import okhttp3.Interceptor

/**
 * The in-house tracker's settings, filled through Tracker.configure. Values left unset (null) are
 * not stored; the interceptor lists go onto the client that uploads the events.
 */
class TrackerConfig {
    private var trackingId: String? = null
    private var apiSecretKey: String? = null
    private var deviceId: String? = null
    private var gaId: String? = null
    private var ssId: String? = null
    private var userId: String? = null
    private var channelName: String? = null
    private var templateVersion: String? = null
    /**
     * Null means unset: configure then keeps the stored log flag rather than writing false.
     */
    private var logPrintEnabled: Boolean? = null
    private var uploadEnabled: Boolean = false
    private var crashCaptureEnabled: Boolean = false

    /**
     * Transient, so Gson leaves both lists out when configure logs this config as JSON.
     */
    @Transient
    val interceptors: MutableList<Interceptor> = mutableListOf()

    @Transient
    val eventInterceptors: MutableList<Interceptor> = mutableListOf()

    fun getTrackingId(): String? = trackingId
    fun getApiSecretKey(): String? = apiSecretKey
    fun getDeviceId(): String? = deviceId
    fun getGaId(): String? = gaId
    fun getSsId(): String? = ssId
    fun getUserId(): String? = userId
    fun getChannelName(): String? = channelName
    fun getTemplateVersion(): String? = templateVersion
    fun getLogPrintEnabled(): Boolean? = logPrintEnabled
    fun isUploadEnabled(): Boolean = uploadEnabled
    fun isCrashCaptureEnabled(): Boolean = crashCaptureEnabled

    /** Starts from a clean set: no ids, logging off, nothing uploaded or captured. */
    fun useDefaultConfig() {
        // The interceptor lists are not cleared here.
        trackingId = null
        apiSecretKey = null
        deviceId = null
        gaId = null
        ssId = null
        userId = null
        channelName = null
        templateVersion = null
        // False, not null, so a later configure stores the flag and turns logging off.
        logPrintEnabled = false
        uploadEnabled = false
        crashCaptureEnabled = false
    }

    /**
     * Null or empty values passed here are skipped by configure, so they cannot clear a stored
     * preference.
     */
    fun setTrackingId(trackingId: String?) { this.trackingId = trackingId }
    fun setChannel(channelName: String?) { this.channelName = channelName }
    fun setSsid(ssId: String?) { this.ssId = ssId }
    fun setGaid(gaId: String?) { this.gaId = gaId }
    fun setDeviceId(deviceId: String?) { this.deviceId = deviceId }
    fun setUserId(userId: String?) { this.userId = userId }
    /**
     * One-way switches: only useDefaultConfig turns these off again.
     */
    fun enableUpload() { uploadEnabled = true }
    fun enableLogging() { logPrintEnabled = true }
    fun enableCrashCapture() { crashCaptureEnabled = true }
}
