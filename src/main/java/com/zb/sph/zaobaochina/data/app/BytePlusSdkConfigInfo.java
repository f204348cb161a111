package com.zb.sph.zaobaochina.data.app;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the remote configuration's "bytePlus" list (AppGlobalConfigInfo.bytePlusSdkConfigInfo):
 * the analytics SDK's app id, the scene it reports for, whether A/B reporting and auto-tracking
 * are on, and the time window (epoch milliseconds, either end open when missing) in which the
 * entry applies. Written from its callers (BytePlusSdk, AnalyticsTracker).
 */
public final class BytePlusSdkConfigInfo {

    @SerializedName("appId")
    private final String appId;

    @SerializedName("sceneCode")
    private final String sceneCode;

    @SerializedName("abEnable")
    private final Boolean abEnable;

    @SerializedName("autoTrackEnable")
    private final Boolean autoTrackEnable;

    @SerializedName("startTime")
    private final Long startTime;

    @SerializedName("endTime")
    private final Long endTime;

    public BytePlusSdkConfigInfo(String appId, String sceneCode, Boolean abEnable, Boolean autoTrackEnable,
                                 Long startTime, Long endTime) {
        this.appId = appId;
        this.sceneCode = sceneCode;
        this.abEnable = abEnable;
        this.autoTrackEnable = autoTrackEnable;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getAppId() {
        return appId;
    }

    public String getSceneCode() {
        return sceneCode;
    }

    public Boolean getAbEnable() {
        return abEnable;
    }

    public Boolean getAutoTrackEnable() {
        return autoTrackEnable;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    /**
     * True while now lies inside [startTime, endTime]; a missing end leaves that side open.
     */
    public boolean isTimeAvailable() {
        long now = System.currentTimeMillis();
        return (startTime == null || now >= startTime) && (endTime == null || now <= endTime);
    }
}
