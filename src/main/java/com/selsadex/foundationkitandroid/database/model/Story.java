/*
 * Plain holder for one story row: four text columns, each null until its setter runs, with no
 * checks on what is stored. articleId links the story to its article, and weight is kept as text,
 * so any numeric use must parse it.
 */
package com.selsadex.foundationkitandroid.database.model;

/**
 * The story an article belongs to (a row of the Story table).
 */
public class Story {

    private String articleId;
    private String weight;
    private String name;
    private String code;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
