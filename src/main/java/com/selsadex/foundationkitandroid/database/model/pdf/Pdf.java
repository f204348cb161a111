package com.selsadex.foundationkitandroid.database.model.pdf;

/**
 * One PDF page file of a PDF section (a row of the Pdf table): its preview's columns and a title;
 * parentId is the section's id.
 */
public class Pdf extends PdfPreview {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
