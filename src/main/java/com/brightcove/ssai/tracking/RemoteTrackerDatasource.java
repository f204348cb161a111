/*
 * Sends tracking events as HTTP GET requests off the main thread and reports the outcome through
 * an SSAICallback. track copies the list into an array and runs a fresh GetTrackingResource
 * AsyncTask on it. In the background, each event's URI is requested in order and the event is
 * sorted into a succeeded or a failed list. Back on the UI thread, onPostExecute calls onError if
 * any requests failed and then onSuccess if any succeeded, so a mixed batch triggers both
 * callbacks in that order.
 */
package com.brightcove.ssai.tracking;

import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;

import com.brightcove.player.network.HttpService;
import com.brightcove.ssai.data.source.SSAICallback;
import com.brightcove.ssai.exception.TrackingException;

import java.util.ArrayList;
import java.util.List;

public class RemoteTrackerDatasource implements TrackerDatasource {

    private static final String TAG = "RemoteTrackerDatasource";

    @NonNull
    private final HttpService mHttpService;

    private RemoteTrackerDatasource(@NonNull HttpService service) {
        mHttpService = service;
    }

    public static String getTag() {
        return TAG;
    }

    public static TrackerDatasource create(@NonNull HttpService service) {
        return new RemoteTrackerDatasource(service);
    }

    @Override
    public void track(@NonNull List<TrackingEvent> events,
                      @NonNull SSAICallback<List<TrackingEvent>> callback) {
        // A new task is created per call because an AsyncTask instance can be executed only once.
        new GetTrackingResource(mHttpService, callback)
                .execute(events.toArray(new TrackingEvent[0]));
    }

    public static class GetTrackingResource extends
            AsyncTask<TrackingEvent, Void, AsyncTaskResult<List<TrackingEvent>, TrackingException>> {

        @NonNull
        private final HttpService httpService;

        @NonNull
        private final SSAICallback<List<TrackingEvent>> callback;

        private GetTrackingResource(@NonNull HttpService service,
                                    @NonNull SSAICallback<List<TrackingEvent>> callback) {
            this.httpService = service;
            this.callback = callback;
        }

        @Override
        public AsyncTaskResult<List<TrackingEvent>, TrackingException> doInBackground(
                TrackingEvent... trackingEvents) {
            // Despite the names, both lists hold whole TrackingEvent objects, not bare URIs.
            List<TrackingEvent> failedUris = new ArrayList<>();
            List<TrackingEvent> resultingUris = new ArrayList<>();

            for (TrackingEvent trackingEvent : trackingEvents) {
                // Each request is tried separately, so one failure doesn't stop the rest of the
                // batch; a null event also ends up here, because its getUri call throws inside the
                // try.
                try {
                    httpService.doGetRequest(trackingEvent.getUri());
                    resultingUris.add(trackingEvent);
                } catch (Exception e) {
                    String msg;
                    // The URI is included in the log only when both the event and its URI are
                    // non-null.
                    if (trackingEvent != null && trackingEvent.getUri() != null) {
                        msg = "Error tracking uri: " + trackingEvent.getUri() + " " + e;
                    } else {
                        msg = "Error tracking uri: " + e.toString();
                    }
                    Log.e(RemoteTrackerDatasource.getTag(), msg);

                    failedUris.add(trackingEvent);
                }
            }

            // The exception is built even when nothing failed; onPostExecute uses hasFailedUris to
            // decide whether to report it.
            return AsyncTaskResult.create(resultingUris, new TrackingException(failedUris));
        }

        @Override
        public void onPostExecute(
                AsyncTaskResult<List<TrackingEvent>, TrackingException> result) {

            TrackingException trackingException = result.getError();
            List<TrackingEvent> uris = result.getResult();

            // Errors are reported before successes, and onSuccess is skipped entirely when no
            // request succeeded.
            if (trackingException != null && trackingException.hasFailedUris()) {
                callback.onError(trackingException);
            }

            if (uris != null && !uris.isEmpty()) {
                callback.onSuccess(uris);
            }
        }
    }
}
