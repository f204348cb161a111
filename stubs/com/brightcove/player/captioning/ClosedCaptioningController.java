/*
 * Stand-in for the Brightcove Player SDK, which no registry serves: only the members that the
 * app's code calls; playback is handed on to media3 ExoPlayer, and videos are looked up from the
 * app's backend over HTTP (see edge/Catalog).
 */
package com.brightcove.player.captioning;

public class ClosedCaptioningController {
    private final LoadCaptionsService loadCaptionsService;

    public ClosedCaptioningController(LoadCaptionsService loadCaptionsService) {
        this.loadCaptionsService = loadCaptionsService;
    }

    public LoadCaptionsService getLoadCaptionsService() {
        return loadCaptionsService;
    }
}
