package com.selsadex.foundationkitandroid.database.model;

import java.util.HashMap;

/**
 * An article's display type: one key-value pair per row of the DisplayType table.
 */
public class DisplayType {

    private String articleId;
    private HashMap<String, String> metaData;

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
