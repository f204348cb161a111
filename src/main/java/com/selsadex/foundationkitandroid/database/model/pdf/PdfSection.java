/*
 * Holds one section row plus its child records, forming a tree: subSections nests further
 * PdfSection objects, each with its own PDFs and previews. Every field is null until set, the
 * three lists included, so readers must allow for a missing list as well as an empty one. Setters
 * keep the list they are given rather than a copy, and getters return that same list, so changes
 * made through either side show in both.
 */
package com.selsadex.foundationkitandroid.database.model.pdf;

import java.util.List;

/**
 * A section of a PDF edition (a row of the Pdf_Section table) with its PDFs, previews and
 * subsections.
 */
public class PdfSection {

    private String sectionId;
    private String parentId;
    private String name;
    private String nameCn;
    private String sectionRank;
    private String publication;
    private String date;
    private List<Pdf> pdfs;
    private List<PdfPreview> pdfPreviews;
    /**
     * Same type as this class, so a section can hold subsections to any depth, and code that walks
     * the tree has to recurse here.
     */
    private List<PdfSection> subSections;

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public String getSectionRank() {
        return sectionRank;
    }

    public void setSectionRank(String sectionRank) {
        this.sectionRank = sectionRank;
    }

    public String getPublication() {
        return publication;
    }

    public void setPublication(String publication) {
        this.publication = publication;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<Pdf> getPdfs() {
        return pdfs;
    }

    public void setPdfs(List<Pdf> pdfs) {
        this.pdfs = pdfs;
    }

    public List<PdfPreview> getPdfPreviews() {
        return pdfPreviews;
    }

    public void setPdfPreviews(List<PdfPreview> pdfPreviews) {
        this.pdfPreviews = pdfPreviews;
    }

    public List<PdfSection> getSubSections() {
        return subSections;
    }

    public void setSubSections(List<PdfSection> subSections) {
        this.subSections = subSections;
    }
}
