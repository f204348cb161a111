package com.selsadex.foundationkitandroid.database.model;

import java.util.HashMap;

/**
 * A feed article; its meta data holds the feed's extra keys (e.g. "section_tag").
 */
public class Article {

    private HashMap<String, String> metaData;

    public HashMap<String, String> getMetaData() {
        return metaData;
    }

    public void setMetaData(HashMap<String, String> metaData) {
        this.metaData = metaData;
    }
}
