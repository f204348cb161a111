package com.sg.selsadex.zb.network.core.manager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import okhttp3.m1_2;
import okhttp3.n1_2;
import okhttp3.t0_2;

/**
 * Interceptor that attaches a progress callback to every response body passing through it. The
 * callback takes two Long values.
 */
public final class ProgressInterceptor implements t0_2 {
    private final Function2<Long, Long, Unit> onProgress;

    public ProgressInterceptor(androidx.compose.runtime.snapshots.e onProgress) {
        this.onProgress = onProgress;
    }

    @Override
    public final n1_2 a(okhttp3.internal.http.k chain) {
        // The request from the chain goes on as it is. Only the response is rebuilt.
        n1_2 response = chain.i(chain.k());
        m1_2 builder = new m1_2(response);
        // Wrap the response body so that reading it reports progress
        builder.b(new ProgressResponseBody(response.c(), onProgress));
        return builder.c();
    }
}
