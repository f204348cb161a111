package app.network2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Either way the request from chain.request() is proceeded exactly once and unchanged; only the
 * chain it goes through differs: the feedback uploads get long read and write timeouts.
 */
public final class FeedbackTimeoutInterceptor implements Interceptor {
    /** Upload limit of the feedback calls, as ReplyImageContent sets for the whole call. */
    private static final int UPLOAD_TIMEOUT_SECONDS = 360;

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String path = request.url().encodedPath();
        // Only the feedback upload endpoints go through the adjusted chain.
        if (!path.endsWith("/appapi/app/feedback/reportScreen") && !path.endsWith("/appapi/app/feedback/replyWithFile")) {
            return chain.proceed(request);
        }
        TimeUnit timeUnit = TimeUnit.SECONDS;
        return chain.withReadTimeout(UPLOAD_TIMEOUT_SECONDS, timeUnit)
                .withWriteTimeout(UPLOAD_TIMEOUT_SECONDS, timeUnit)
                .proceed(request);
    }
}
