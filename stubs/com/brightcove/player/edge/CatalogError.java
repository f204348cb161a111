/*
 * Stand-in for the Brightcove Player SDK, which no registry serves: only the members that the
 * app's code calls; playback is handed on to media3 ExoPlayer, and videos are looked up from the
 * app's backend over HTTP (see edge/Catalog).
 */
package com.brightcove.player.edge;

public class CatalogError {
    private final String errorCode;
    private final String message;

    public CatalogError(String errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getError() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "CatalogError(" + errorCode + ": " + message + ")";
    }
}
