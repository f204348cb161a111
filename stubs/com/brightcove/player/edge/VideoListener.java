/*
 * Stand-in for the Brightcove Player SDK, which no registry serves: only the members that the
 * app's code calls; playback is handed on to media3 ExoPlayer, and videos are looked up from the
 * app's backend over HTTP (see edge/Catalog).
 */
package com.brightcove.player.edge;

import com.brightcove.player.model.Video;

import java.util.List;

public abstract class VideoListener {
    public abstract void onVideo(Video video);

    /** By default the errors are joined and passed to onError(String). */
    public void onError(List<CatalogError> errors) {
        onError(String.valueOf(errors));
    }

    public void onError(String error) {
    }
}
