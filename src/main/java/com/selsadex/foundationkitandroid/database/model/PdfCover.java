/*
 * Holds one PDF cover record as a plain mutable bean, where each field has a getter and setter
 * that store and return the value unchanged, with no checks.
 */
package com.selsadex.foundationkitandroid.database.model;

/**
 * The cover of a PDF edition for one service code (a row of the Pdf_Cover table).
 */
public class PdfCover {

    private String pubDate;
    /**
     * fileRank is an int that reads 0 until setFileRank runs, while pubDate and id are kept as
     * unparsed strings.
     */
    private int fileRank;
    private String cover;
    private String name;
    private String serviceCode;
    private String id;

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public int getFileRank() {
        return fileRank;
    }

    public void setFileRank(int fileRank) {
        this.fileRank = fileRank;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
