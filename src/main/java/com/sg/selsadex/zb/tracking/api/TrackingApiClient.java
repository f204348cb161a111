/*
 * Sends a JSON body through the HTTP client of the shared TrackingApiService, using empty header
 * and parameter maps. It registers a ReportTrackingCallback holding the given m_2 on the call,
 * then returns that call to the caller.
 */
package com.sg.selsadex.zb.tracking.api;

import androidx.compose.foundation.lazy.layout.m_2;

import java.util.Map;

import kotlin.collections.MapsKt;

import okhttp3.g1_2;
import okhttp3.internal.connection.u_2;
import okhttp3.j1_2;
import okhttp3.k1;
import okhttp3.l1_2;
import okhttp3.u0_2;
import okhttp3.v0_2;

public final class TrackingApiClient {
    public static final TrackingApiClient INSTANCE = new TrackingApiClient();

    public static u_2 postJson(String str, String str2, m_2 newsApiRepo) {
        Map headers = MapsKt.emptyMap();
        Map params = MapsKt.emptyMap();
        TrackingApiService.Companion.getClass();
        TrackingApiService service = (TrackingApiService) TrackingApiService.getInstanceLazy().getValue();
        k1 bodyFactory = l1_2.Companion;
        v0_2.Companion.getClass();
        v0_2 mediaType = u0_2.b("application/json");
        j1_2 body = k1.b(str2, mediaType);
        // buildRequest receives the first argument, the two empty maps, and a body made from the
        // second argument tagged application/json.
        g1_2 request = TrackingApiService.buildRequest(str, headers, params, body);
        u_2 call = service.getClient().y(request);
        call.g(new ReportTrackingCallback(newsApiRepo));
        return call;
    }
}
