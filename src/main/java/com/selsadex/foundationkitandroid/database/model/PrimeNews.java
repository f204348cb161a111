package com.selsadex.foundationkitandroid.database.model;

/**
 * An article's prime-news flag and its orders in the China and Singapore lists
 * (a row of the PrimeNews table).
 */
public class PrimeNews {

    private String articleId;
    private String isPrime;
    private String chinaOrder;
    private String singaporeOrder;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getIsPrime() {
        return isPrime;
    }

    public void setIsPrime(String isPrime) {
        this.isPrime = isPrime;
    }

    public String getChinaOrder() {
        return chinaOrder;
    }

    public void setChinaOrder(String chinaOrder) {
        this.chinaOrder = chinaOrder;
    }

    public String getSingaporeOrder() {
        return singaporeOrder;
    }

    public void setSingaporeOrder(String singaporeOrder) {
        this.singaporeOrder = singaporeOrder;
    }
}
