/*
 * OkHttp interceptor that sends each request on unchanged and replaces the response body with a
 * ProgressResponseBody holding the onProgress callback of two longs.
 */
package com.sg.selsadex.zb.network.core.manager;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class ProgressInterceptor implements Interceptor {
    private final Function2<Long, Long, Unit> onProgress;

    public ProgressInterceptor(Function2<Long, Long, Unit> onProgress) {
        this.onProgress = onProgress;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // The request proceeds first; newBuilder keeps the status and headers, so only the body is
        // swapped.
        Response response = chain.proceed(chain.request());
        Response.Builder builder = response.newBuilder();
        // Wrap the response body so that reading it reports progress
        builder.body(new ProgressResponseBody(response.body(), onProgress));
        return builder.build();
    }
}
