/*
 * Downloads a WebVTT thumbnail track in the background and turns it into a ThumbnailDocument for
 * the caller. doInBackground opens the first format's URI, parses the response as UTF-8 WebVTT,
 * and maps it through a WebVTTMapper built from the supplied ThumbnailDocumentCreator. When there
 * are no sources, or an I/O or URI error occurs, the result stays ThumbnailDocument.EMPTY.
 * onPostExecute then passes the result to the Callback.
 */
package com.brightcove.player.mediacontroller;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;

import com.brightcove.player.captioning.PreviewThumbnailFormat;
import com.brightcove.player.captioning.WebVTTParser;
import com.brightcove.player.model.WebVTTDocument;
import com.brightcove.player.util.Objects;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Task that loads the PreviewThumbnail source into the ThumbnailDocument.
 */
final class LoadPreviewThumbnailTask extends AsyncTask<PreviewThumbnailFormat, Void, ThumbnailDocument> {

    private static final String TAG = LoadPreviewThumbnailTask.class.getSimpleName();

    public interface Callback {

        /**
         * Callback that is called when the ThumbnailDocument is loaded.
         *
         * @param thumbnailDocument the ThumbnailDocument parsed from the specified source.
         */
        void onThumbnailDocumentLoaded(@NonNull ThumbnailDocument thumbnailDocument);
    }

    @NonNull
    private final WebVTTMapper webVTTMapper;

    @NonNull
    private final LoadPreviewThumbnailTask.Callback mCallback;

    public LoadPreviewThumbnailTask(
        @NonNull ThumbnailDocumentCreator thumbnailDocumentCreator,
        @NonNull LoadPreviewThumbnailTask.Callback callback) {
        // The creator is checked here because it is used only inside the WebVTTMapper built below.
        Objects.requireNonNull(thumbnailDocumentCreator, "ThumbnailDocumentCreator cannot be null");
        mCallback = Objects.requireNonNull(callback, "Callback cannot be null");
        webVTTMapper = new WebVTTMapper(thumbnailDocumentCreator);
    }

    @Override
    public ThumbnailDocument doInBackground(PreviewThumbnailFormat... previewThumbnailSources) {
        ThumbnailDocument document = ThumbnailDocument.EMPTY;
        HttpURLConnection connection = null;
        // Only the first format is used, and any further formats are ignored.
        if (previewThumbnailSources != null && previewThumbnailSources.length > 0) {
            Uri uri = previewThumbnailSources[0].getUri();
            try {
                // The Android Uri is converted to java.net.URI so that a malformed address fails
                // here with URISyntaxException.
                URI sourceUri = new URI(uri.toString());
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(sourceUri.toURL().openConnection());
                WebVTTDocument webVTTDocument =
                        WebVTTParser.parse(connection.getInputStream(), "UTF-8");
                document = webVTTMapper.apply(webVTTDocument);
            } catch (IOException | URISyntaxException e) {
                Log.w(TAG, "Error loading the PreviewThumbnail source:" + uri, e);
            } finally {
                // The connection is disconnected in the finally block on both success and failure.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        return document;
    }

    @Override
    public void onPostExecute(ThumbnailDocument thumbnailDocument) {
        super.onPostExecute(thumbnailDocument);
        // AsyncTask runs this on the main thread, so the callback may update views directly.
        mCallback.onThumbnailDocumentLoaded(thumbnailDocument);
    }
}
