/*
 * Plain holder for the parsed freemium banner: a tag string and three image URLs, one for Android
 * and two for iOS in a light and a dark look. Fields are stored as given and stay null when the
 * parsed data lacks them.
 */
package com.selsadex.foundationkitandroid.utils.parsingmodel;

/**
 * The freemium banner of an article: its GA tag and the banner images.
 */
public class FreemiumDetails {

    private String gaTag;
    /**
     * A single Android image, with no light and dark split like the iOS pair.
     */
    private String androidImageUrl;
    private String iosLightImageUrl;
    private String iosDarkImageUrl;

    public String getGaTag() {
        return gaTag;
    }

    public void setGaTag(String gaTag) {
        this.gaTag = gaTag;
    }

    public String getAndroidImageUrl() {
        return androidImageUrl;
    }

    public void setAndroidImageUrl(String androidImageUrl) {
        this.androidImageUrl = androidImageUrl;
    }

    public String getIosLightImageUrl() {
        return iosLightImageUrl;
    }

    public void setIosLightImageUrl(String iosLightImageUrl) {
        this.iosLightImageUrl = iosLightImageUrl;
    }

    public String getIosDarkImageUrl() {
        return iosDarkImageUrl;
    }

    public void setIosDarkImageUrl(String iosDarkImageUrl) {
        this.iosDarkImageUrl = iosDarkImageUrl;
    }
}
