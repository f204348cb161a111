/*
 * Groups the three downloads for one page (thumbnail, preview and full PDF) with that page's
 * index. All fields are plain references set by the constructor or setters without null checks, so
 * any of the three may be null.
 */
package com.selsadex.pdfdownload_st.download;

/**
 * Holder for pdf files and index.
 */
public class NewsPaperPage {
	private DownloadFile pdf_thumb; 
	private DownloadFile pdf_preview;
	private DownloadFile pdf;
	/**
	 * Held apart from each DownloadFile's own index, and nothing here keeps the two equal.
	 */
	private int index;

	public NewsPaperPage(DownloadFile pdf_thumb, DownloadFile pdf_preview, DownloadFile pdf, int index) {
		super();
		this.pdf_thumb = pdf_thumb;
		this.pdf_preview = pdf_preview;
		this.pdf = pdf;
		this.index = index;
	}

	public DownloadFile getPdf_thumb() {
		return pdf_thumb;
	}

	public void setPdf_thumb(DownloadFile pdf_thumb) {
		this.pdf_thumb = pdf_thumb;
	}

	public DownloadFile getPdf_preview() {
		return pdf_preview;
	}

	public void setPdf_preview(DownloadFile pdf_preview) {
		this.pdf_preview = pdf_preview;
	}

	public DownloadFile getPdf() {
		return pdf;
	}

	public void setPdf(DownloadFile pdf) {
		this.pdf = pdf;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

}
