package com.selsadex.foundationkitandroid.database.model;

/**
 * An article's author as the feed gives it.
 */
public class Author {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
