package com.selsadex.foundationkitandroid.database.model;

import java.util.HashMap;

/**
 * A feed section; top-level sections have parent id -1, and the meta data holds the feed's
 * extra keys ("section_en", "is_advance_news", "attag").
 */
public class Section {

    private String title;
    private int parentSectionId;
    private HashMap<String, String> metaData;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getParentSectionId() {
        return parentSectionId;
    }

    public void setParentSectionId(int parentSectionId) {
        this.parentSectionId = parentSectionId;
    }

    public HashMap<String, String> getMetaData() {
        return metaData;
    }

    public void setMetaData(HashMap<String, String> metaData) {
        this.metaData = metaData;
    }
}
