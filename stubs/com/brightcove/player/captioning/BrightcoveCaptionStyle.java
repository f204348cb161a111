/*
 * Stand-in for the Brightcove Player SDK, which no registry serves: only the members that the
 * app's code calls; playback is handed on to media3 ExoPlayer, and videos are looked up from the
 * app's backend over HTTP (see edge/Catalog).
 */
package com.brightcove.player.captioning;

public class BrightcoveCaptionStyle {
    public final String fontSize;
    public final String typeface;
    public final int fontColor;
    public final int fontOpacity;
    public final int edgeType;
    public final int edgeColor;
    public final int backgroundColor;
    public final int backgroundOpacity;
    public final int windowColor;
    public final int windowOpacity;

    private BrightcoveCaptionStyle(String fontSize, String typeface, int fontColor, int fontOpacity, int edgeType,
                                   int edgeColor, int backgroundColor, int backgroundOpacity, int windowColor,
                                   int windowOpacity) {
        this.fontSize = fontSize;
        this.typeface = typeface;
        this.fontColor = fontColor;
        this.fontOpacity = fontOpacity;
        this.edgeType = edgeType;
        this.edgeColor = edgeColor;
        this.backgroundColor = backgroundColor;
        this.backgroundOpacity = backgroundOpacity;
        this.windowColor = windowColor;
        this.windowOpacity = windowOpacity;
    }

    public static BrightcoveCaptionStyle createCaptionStyle(String fontSize, String typeface, int fontColor,
                                                            int fontOpacity, int edgeType, int edgeColor,
                                                            int backgroundColor, int backgroundOpacity,
                                                            int windowColor, int windowOpacity) {
        return new BrightcoveCaptionStyle(fontSize, typeface, fontColor, fontOpacity, edgeType, edgeColor,
                backgroundColor, backgroundOpacity, windowColor, windowOpacity);
    }
}
