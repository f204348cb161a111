package com.zb.sph.app.pdf.models;

/**
 * A page thumbnail of a paper section: its image url, the folder on the SD card where the
 * downloaded image is kept, and the section title shown under it.
 */
public class Thumbnail {
    private String url;
    private String sdCardFilePath;
    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSdCardFilePath() {
        return sdCardFilePath;
    }

    public void setSdCardFilePath(String sdCardFilePath) {
        this.sdCardFilePath = sdCardFilePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
