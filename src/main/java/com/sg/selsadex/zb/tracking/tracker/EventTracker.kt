/*
 * Events are recorded through track from any thread into a lock-free queue. startDataTransport and
 * stopDataTransport create and cancel one daemon timer that runs a TrackerTimerTask. onTimerTick
 * takes at most MAX_BATCH events and posts them synchronously, blocking its thread on the network.
 * Each post builds a client from the shared TrackingApi client plus Tracker.config's interceptors
 * and Tracker.proxy, so changes to them reach the next batch.
 */
package com.sg.selsadex.zb.tracking.tracker

import app.preferences.TrackingPreferences
import com.google.gson.Gson
import com.sg.selsadex.zb.network.core.manager.HttpApiManagerConfig
import com.sg.selsadex.zb.tracking.api.TrackingApi
import java.util.Timer
import java.util.concurrent.ConcurrentLinkedQueue
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import util.logging.TrackingLogUtils

/**
 * Queues tracked events and, while data transport is on, posts them as one JSON batch to the
 * tracking endpoint on each timer tick. A failed post puts the batch back at the queue's head.
 */
class EventTracker private constructor() {

    private val queue = ConcurrentLinkedQueue<Map<String, Any?>>()
    private var timer: Timer? = null

    /** Queues one event; returns the time it was recorded at (ms). */
    fun track(event: String, params: Map<String, Any?>): Long {
        val time = System.currentTimeMillis()
        // A linked map keeps the keys in this order in the posted JSON.
        queue.add(linkedMapOf("event" to event, "timestamp" to time, "params" to params))
        return time
    }

    @Synchronized
    fun startDataTransport() {
        if (timer != null) return
        // Daemon, so it does not keep the process alive; the first run is at once, then every
        // REPORT_INTERVAL_MS.
        timer = Timer("EventTracker", true).also {
            it.schedule(TrackerTimerTask(this), 0L, REPORT_INTERVAL_MS)
        }
    }

    @Synchronized
    fun stopDataTransport() {
        // A cancelled Timer cannot be scheduled again, so clearing it lets the next start create a
        // new one.
        timer?.cancel()
        timer = null
    }

    fun onTimerTick() {
        // Polls until the queue is empty or 50 are taken: with 120 queued, 50 are posted and 70
        // wait for later ticks.
        val batch = generateSequence { queue.poll() }.take(MAX_BATCH).toList()
        if (batch.isEmpty()) return
        if (!post(batch)) {
            // The rest is drained so the failed batch can go back ahead of it, keeping the
            // original order.
            val rest = generateSequence { queue.poll() }.toList()
            queue.addAll(batch)
            queue.addAll(rest)
        }
    }

    private fun post(batch: List<Map<String, Any?>>): Boolean {
        val url = TrackingPreferences.getString("data_report_url", null)
            ?: (HttpApiManagerConfig().baseUrl + Tracker.REPORT_PATH)
        val config = Tracker.config
        val body = Gson().toJson(
            mapOf(
                "device_id" to config.getDeviceId(),
                "ss_id" to config.getSsId(),
                "user_id" to config.getUserId(),
                "channel_name" to config.getChannelName(),
                "events" to batch,
            )
        ).toRequestBody("application/json".toMediaType())
        val client = TrackingApi.instance.okHttpClient.newBuilder().apply {
            config.interceptors.forEach { addInterceptor(it) }
            config.eventInterceptors.forEach { addInterceptor(it) }
            Tracker.proxy?.let { proxy(it) }
        }.build()
        // A thrown exception and a non-2xx response both return false, so the batch is queued
        // again.
        return try {
            client.newCall(TrackingApi.instance.buildPostRequest(url, emptyMap(), emptyMap(), body))
                .execute().use { it.isSuccessful }
        } catch (e: Exception) {
            TrackingLogUtils.logException("EventTracker", e)
            false
        }
    }

    companion object {
        const val REPORT_INTERVAL_MS = 10_000L
        private const val MAX_BATCH = 50

        @JvmStatic
        val instance: EventTracker by lazy { EventTracker() }
    }
}
