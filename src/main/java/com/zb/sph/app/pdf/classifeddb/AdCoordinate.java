/*
 * Holds one ad's placement values in mutable fields, each with a plain getter and setter. No
 * values are checked, so any input is stored as given, including null strings and zero floats.
 */
package com.zb.sph.app.pdf.classifeddb;

/**
 * One classified ad's place on a paper page: its box (x1,y1)-(x2,y2) with origin, size, the page
 * and PDF file it sits in, the paper date and the text it is found by. A row of table AdCoordinate,
 * keyed by AdNum.
 */
public class AdCoordinate {
    private String adNum;
    /**
     * The origin is kept separately from the box corners below.
     */
    private float coordX;
    private float coordY;
    private float x1;
    private float x2;
    private float y1;
    private float y2;
    /**
     * Width and height are stored, not derived, so changing the corners does not update them.
     */
    private float width;
    private float height;
    /**
     * The paper page and the PDF page are separate string values that can differ.
     */
    private String pageNum;
    private String pdfPageNum;
    private String pdfFileName;
    private String placement;
    /**
     * The date is kept as text, and no format is enforced here.
     */
    private String date;
    /**
     * The text the ad is looked up by.
     */
    private String searchText;

    public String getAdNum() {
        return adNum;
    }

    public void setAdNum(String adNum) {
        this.adNum = adNum;
    }

    public float getCoordX() {
        return coordX;
    }

    public void setCoordX(float coordX) {
        this.coordX = coordX;
    }

    public float getCoordY() {
        return coordY;
    }

    public void setCoordY(float coordY) {
        this.coordY = coordY;
    }

    public float getX1() {
        return x1;
    }

    public void setX1(float x1) {
        this.x1 = x1;
    }

    public float getX2() {
        return x2;
    }

    public void setX2(float x2) {
        this.x2 = x2;
    }

    public float getY1() {
        return y1;
    }

    public void setY1(float y1) {
        this.y1 = y1;
    }

    public float getY2() {
        return y2;
    }

    public void setY2(float y2) {
        this.y2 = y2;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * The accessor names use "PDF" in capitals while the fields use "pdf".
     */
    public String getPDFPageNum() {
        return pdfPageNum;
    }

    public void setPDFPageNum(String pdfPageNum) {
        this.pdfPageNum = pdfPageNum;
    }

    public String getPDFFileName() {
        return pdfFileName;
    }

    public void setPDFFileName(String pdfFileName) {
        this.pdfFileName = pdfFileName;
    }

    public String getPlacement() {
        return placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
}
