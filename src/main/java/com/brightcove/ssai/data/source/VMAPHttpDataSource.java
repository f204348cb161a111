/*
 * Downloads a VMAP document over HTTP on a background AsyncTask and hands the outcome to a
 * callback. getVMAP records the timeouts and callback, then starts a GetVMAPTask. The task
 * requests the XML, parses it into a VMAP and packs either the result or the caught exception into
 * an AsyncTaskResult. onPostExecute then calls onError or onSuccess.
 */
package com.brightcove.ssai.data.source;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.brightcove.iabparser.vmap.VMAP;
import com.brightcove.player.network.HttpService;
import com.brightcove.ssai.tracking.AsyncTaskResult;

import java.net.URI;

public class VMAPHttpDataSource implements VMAPDataSource {

    private int connectTimeout;
    private int readTimeout;
    private SSAICallback<VMAP> mVMAPCallback;

    public VMAPHttpDataSource() {

    }

    @Override
    public void getVMAP(@NonNull URI uri, @NonNull SSAICallback<VMAP> callback) {
        getVMAP(uri, callback, 10000, 10000);
    }

    @Override
    public void getVMAP(@NonNull URI uri, @NonNull SSAICallback<VMAP> callback, int connectTimeout, int readTimeout) {
        // These fields hold the values of the latest call. Each background task copies them when it
        // is created.
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.mVMAPCallback = callback;

        // AsyncTask requires execute to be called on the main thread; onPostExecute, and so the
        // callback, also runs there.
        new GetVMAPTask().execute(uri);
    }

    public class GetVMAPTask extends AsyncTask<URI, Void, AsyncTaskResult<VMAP, Exception>> {
        private final int taskConnectTimeout = connectTimeout;
        private final int taskReadTimeout = readTimeout;
        private final SSAICallback<VMAP> taskCallback = mVMAPCallback;

        private GetVMAPTask() {
        }

        @Override
        public AsyncTaskResult<VMAP, Exception> doInBackground(URI... params) {
            URI vmapUri = null;
            VMAP vmap = null;
            Exception getError = null;

            // Exactly one URI is expected. With none or several, no request is made and the result
            // is built from a null VMAP and a null error.
            if (params != null && params.length == 1) {
                vmapUri = params[0];
            }

            if (vmapUri != null) {
                HttpService httpService = new HttpService(taskConnectTimeout, taskReadTimeout);

                try {
                    String xml = httpService.doGetRequest(vmapUri);
                    vmap = new VMAP(xml);
                    vmap.parse();
                } catch (Exception e) {
                    getError = e;
                }
            }

            return AsyncTaskResult.create(vmap, getError);
        }

        @Override
        public void onPostExecute(AsyncTaskResult<VMAP, Exception> taskResults) {
            // The error is checked first, so a result holding both a VMAP and an error is reported
            // as an error.
            if (taskResults.getError() != null) {
                taskCallback.onError(taskResults.getError());
            } else {
                taskCallback.onSuccess(taskResults.getResult());
            }
        }
    }
}
