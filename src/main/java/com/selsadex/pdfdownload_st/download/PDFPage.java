package com.selsadex.pdfdownload_st.download;

/**
 * One page of a paper: its base URL and the names of its PDF and its thumbnail under it.
 */
public class PDFPage {
	private final String url;
	private final String pdf;
	private final String thumb;

	public PDFPage(String url, String pdf, String thumb) {
		this.url = url;
		this.pdf = pdf;
		this.thumb = thumb;
	}

	public String getUrl() {
		return url;
	}

	public String getPdf() {
		return pdf;
	}

	public String getThumb() {
		return thumb;
	}
}
