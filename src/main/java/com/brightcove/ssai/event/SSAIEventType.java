package com.brightcove.ssai.event;

/**
 * Types of Events used to communicate between listeners and controllers.
 */
final public class SSAIEventType {

    /**
     * Fired when ad data is fetched from the server and is ready to play.
     *
     * @type SSAIEventType
     */
    public static final String AD_DATA_READY = "adDataReady";

    /**
     * Fired to request that a beacon is sent.
     *
     * @type SSAIEventType
     */
    public static final String SEND_TRACKING_BEACON = "sendTrackingBeacon";

    /**
     * Fired whenever an ad is clicked
     *
     * @type SSAIEventType
     */
    public static final String CLICK_LINEAR_CREATIVE = "clickLinearCreative";

    /**
     * Event to be fired when the ad is being showed.
     *
     * @type EventType
     */
    public static final String START_AD = "startAd";

    /**
     * Event to be fired when the ad ends or is skipped.
     *
     * @type EventType
     */
    public static final String END_AD = "endAd";

    /**
     * Fired when a linear ad begins
     *
     * @type SSAIEventType
     */
    public static final String START_LINEAR = "startLinear";

    /**
     * Fired when a linear ad ends
     *
     * @type SSAIEventType
     */
    public static final String END_LINEAR = "endLinear";

    /**
     * Fired when the user skips the ad
     *
     * @type SSAIEventType
     */
    public static final String SKIP_AD = "skipAd";

    /**
     * Fired when a companion is rendered.
     *
     * @type SSAIEventType
     */
    public static final String RENDERED_COMPANION = "renderedCompanion";

    /**
     * Fired when a companion is started.
     *
     * @type SSAIEventType
     */
    public static final String START_COMPANION = "startCompanion";

    /**
     * Fired when a companion ends.
     *
     * @type SSAIEventType
     */
    public static final String END_COMPANION = "endCompanion";

    /**
     * Fired when an impression is sent.
     *
     * @type SSAIEventType
     */
    public static final String SEND_IMPRESSION = "sendImpression";

    /**
     * Event to be fired when the ad break is being showed.
     *
     * @type SSAIEventType
     */
    public static final String START_AD_BREAK = "startAdBreak";

    /**
     * Event to be fired when the ad break ends or is skipped.
     *
     * @type SSAIEventType
     */
    public static final String END_AD_BREAK = "endAdBreak";

    /**
     * Fired when an ad is clicked.
     *
     * @type SSAIEventType
     */
    public static final String AD_CLICKED = "Ad Clicked";
}
