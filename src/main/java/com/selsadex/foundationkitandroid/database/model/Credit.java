package com.selsadex.foundationkitandroid.database.model;

/**
 * A credit line of an article: a name and its type (a row of the Article_Credit table).
 */
public class Credit {

    private String name;
    private String type;
    private String articleId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }
}
