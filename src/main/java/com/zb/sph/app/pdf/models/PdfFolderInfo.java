package com.zb.sph.app.pdf.models;

import java.io.File;

/**
 * One downloaded paper folder in the delete list: the folder on storage, its name, the name shown
 * for it (the paper date), its size as text and the icon drawn beside it.
 */
public class PdfFolderInfo {
    private File pdfFolder;
    private String folderName;
    private String displayName;
    private String folderSize;
    private int iconRes;

    public File getPdfFolder() {
        return pdfFolder;
    }

    public void setPdfFolder(File pdfFolder) {
        this.pdfFolder = pdfFolder;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFolderSize() {
        return folderSize;
    }

    public void setFolderSize(String folderSize) {
        this.folderSize = folderSize;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
