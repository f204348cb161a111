/*
 * Plain holder for one preview row: six text columns stored and returned as given, each null until
 * set. Pdf extends it, so a change here also changes every PDF page record.
 */
package com.selsadex.foundationkitandroid.database.model.pdf;

/**
 * The preview of a PDF page (a row of the Pdf_Preview table); parentId is the section's id.
 */
public class PdfPreview {

    private String id;
    /**
     * Holds the id of the owning section, the value PdfSection keeps as sectionId.
     */
    private String parentId;
    private String cover;
    private String name;
    /**
     * Rank and date are kept as text, so any numeric or date use needs parsing by the caller.
     */
    private String fileRank;
    private String date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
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

    public String getFileRank() {
        return fileRank;
    }

    public void setFileRank(String fileRank) {
        this.fileRank = fileRank;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
