/*
 * Sends one analytics event hit on a background thread once the caller starts it. run builds a
 * Google Analytics collect URL from the values given to the constructor, URL-encoding each one,
 * then makes a blocking GET through the shared OkHttp client and closes the response body. Errors
 * are printed rather than rethrown, so the thread just ends when a report fails.
 */
package com.fentario.OBSDK.Utilities;

import android.content.Context;

import com.newrelic.agent.android.instrumentation.okhttp2.OkHttp2Instrumentation;
import com.fentario.OBSDK.Entities.OBLocalSettings;
import com.fentario.OBSDK.HttpClient.OBHttpClient;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GAReportThread extends Thread {
    private static final String GA_ACCOUNT = "UA-00000000-0";
    private final String params;
    private final String methodName;
    private final String advertisingId;
    private final OBLocalSettings localSettings;
    private final Context context;



    public GAReportThread(OBLocalSettings localSettings, String advertisingId, String methodName, String params, Context context) {
        this.params = params;
        this.methodName = methodName;
        this.advertisingId = advertisingId;
        this.localSettings = localSettings;
        this.context = context;
    }

    /**
     * String.valueOf turns null into the text "null", so a null advertising id is sent as "null".
     * UTF-8 is a standard charset, so the fallback to the raw text is not expected to run.
     */
    private static String encode(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    @Override
    public void run() {
        // The advertising id is the client id, the method name is the event action and params is
        // the label. The partner key and version become app name and version. For example,
        // methodName "fetch recs" is sent as ea=fetch+recs.
        String gaRequest =  "http://www.google-analytics.com/collect?t=event&v=1&tid=" + GA_ACCOUNT + "&cid=" + encode(advertisingId) + "&ec=method&ea=" + encode(methodName) + "&el=" + encode(params) + "&de=UTF-8&an=" + encode(localSettings.partnerKey) + "&av=" + encode(localSettings.version);
        OkHttpClient client = OBHttpClient.getInstance(context);
        Request request = null;
        try {
            Request.Builder requestBuilder = new Request.Builder().url(gaRequest);
            request = OkHttp2Instrumentation.build(requestBuilder);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        try {
            Call call = OkHttp2Instrumentation.newCall(client, request);
            Response response = call.execute();
            // Closing the body frees the connection. The response status is not checked.
            response.body().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
