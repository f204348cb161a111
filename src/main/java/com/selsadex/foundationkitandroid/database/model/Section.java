/*
 * Models one node of the section tree: its own ids, title and display settings, plus a list of
 * child Section objects that nests the tree to any depth. Every field has a getter and setter that
 * store and return the value as given, and nothing here keeps a child's parent id in step with the
 * list that holds it.
 */
package com.selsadex.foundationkitandroid.database.model;

import java.util.HashMap;
import java.util.List;

/**
 * A feed section; top-level sections have parent id -1, and the meta data holds the feed's
 * extra keys ("section_en", "is_advance_news", "attag").
 */
public class Section {

    private String title;
    /**
     * An int that reads 0 until set, so a section never given a parent id is not marked top-level
     * by the -1 rule.
     */
    private int parentSectionId;
    private HashMap<String, String> metaData;
    private int sectionId;
    /**
     * orderId and level start at 0; this class neither sorts children by orderId nor derives level
     * from the depth in the tree.
     */
    private int orderId;
    private int level;
    private boolean mainSection;
    private String viewType;
    private String sectionUrl;
    private String feed;
    /**
     * May be null until set; the getter returns this same list, so adding a child through it
     * changes this section's tree directly.
     */
    private List<Section> subSectionList;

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

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isMainSection() {
        return mainSection;
    }

    public void setMainSection(boolean mainSection) {
        this.mainSection = mainSection;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getSectionUrl() {
        return sectionUrl;
    }

    public void setSectionUrl(String sectionUrl) {
        this.sectionUrl = sectionUrl;
    }

    public String getFeed() {
        return feed;
    }

    public void setFeed(String feed) {
        this.feed = feed;
    }

    public List<Section> getSubSectionList() {
        return subSectionList;
    }

    public void setSubSectionList(List<Section> subSectionList) {
        this.subSectionList = subSectionList;
    }
}
