/*
 * Stand-in for the Brightcove Player SDK, which no registry serves: only the members that the
 * app's code calls; playback is handed on to media3 ExoPlayer, and videos are looked up from the
 * app's backend over HTTP (see edge/Catalog).
 */
package com.brightcove.player.captioning;

public class BrightcoveCaptionFormat {
    private final String type;
    private final String language;
    private final String label;

    private BrightcoveCaptionFormat(String type, String language, String label) {
        this.type = type;
        this.language = language;
        this.label = label;
    }

    public static BrightcoveCaptionFormat createCaptionFormat(String type, String language) {
        return new BrightcoveCaptionFormat(type, language, language);
    }

    public static BrightcoveCaptionFormat createCaptionFormat(String type, String language, String label) {
        return new BrightcoveCaptionFormat(type, language, label);
    }

    public String type() {
        return type;
    }

    public String language() {
        return language;
    }

    public String label() {
        return label;
    }

    @Override
    public String toString() {
        return label;
    }
}
