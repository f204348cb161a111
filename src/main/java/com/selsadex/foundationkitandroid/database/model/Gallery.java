package com.selsadex.foundationkitandroid.database.model;

import java.util.HashMap;

/**
 * A gallery of an article; each meta data key is one row of its gallery table.
 */
public abstract class Gallery {

    private String galleryId;
    private String articleId;
    private HashMap<String, String> metaData;

    public String getGalleryId() {
        return galleryId;
    }

    public void setGalleryId(String galleryId) {
        this.galleryId = galleryId;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public HashMap<String, String> getMetaData() {
        return metaData;
    }

    public void setMetaData(HashMap<String, String> metaData) {
        this.metaData = metaData;
    }
}
