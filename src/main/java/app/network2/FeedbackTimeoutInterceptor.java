package app.network2;

import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;

import okhttp3.internal.http.k;
import okhttp3.n1_2;
import okhttp3.t0_2;

/**
 * Either way the request from chain.k() is proceeded exactly once and unchanged; only the chain it
 * goes through differs.
 */
public final class FeedbackTimeoutInterceptor implements t0_2 {
    @Override
    public final n1_2 a(k chain) {
        String path = chain.k().j().b();
        // Only the feedback upload endpoints go through the adjusted chain.
        if (!StringsKt.o(path, "/appapi/app/feedback/reportScreen", false) && !StringsKt.o(path, "/appapi/app/feedback/replyWithFile", false)) {
            return chain.i(chain.k());
        }
        TimeUnit timeUnit = TimeUnit.SECONDS;
        return chain.l().m().n().i(chain.k());
    }
}
