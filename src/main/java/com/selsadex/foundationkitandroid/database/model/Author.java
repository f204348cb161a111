/*
 * Carries one author record of an article as a mutable bean, with a getter and setter per field
 * that store and return the value as given, with no checks or copying. articleId is text, the same
 * type as Article's documentId, while authorId is an int.
 */
package com.selsadex.foundationkitandroid.database.model;

/**
 * An article's author as the feed gives it.
 */
public class Author {

    private String name;
    /**
     * Reads 0 until setAuthorId runs, so an unset id cannot be told apart from an id of 0.
     */
    private int authorId;
    private String articleId;
    private String designation;
    private String mailId;
    private String location;
    private String description;
    private String photoUrl;
    private String twitterHandler;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getMailId() {
        return mailId;
    }

    public void setMailId(String mailId) {
        this.mailId = mailId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getTwitterHandler() {
        return twitterHandler;
    }

    /**
     * Stored exactly as passed, so any prefix or formatting of the handle is up to the caller.
     */
    public void setTwitterHandler(String twitterHandler) {
        this.twitterHandler = twitterHandler;
    }
}
